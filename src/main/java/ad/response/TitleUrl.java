/*
 * Title and URL pair whose toString renders it as a JSON object string.
 */
package ad.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleUrl {
    public String title;
    public String url;

    @Override
    public String toString() {
        String object = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // A null value leaves its key out, so a null title with url "x" gives {"url":"x"}. If
            // put throws, the empty string is returned.
            jsonObject.put("title", title);
            jsonObject.put("url", url);
            object = jsonObject.toString();
        } catch (JSONException e) {
            // do nothing
        }
        return object;
    }
}
