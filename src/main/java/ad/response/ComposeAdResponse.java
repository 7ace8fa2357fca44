/*
 * Parses a compose-ad JSON object into its compose_type string and a list with one MarkMoreMenu
 * per entry of its "ad" array.
 */
package ad.response;

import app.novel.detail.NovelLog;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class ComposeAdResponse {
    public String composeType;
    public List<MarkMoreMenu> ads;
    public ComposeAdResponse(JSONObject data) {
        if (data == null) return;
        try {
            data.optInt("reqId");
            composeType = data.optString("compose_type");
            JSONArray ad_array = data.optJSONArray("ad");
            // ads is an empty list for any non-null data, even with no "ad" array; it stays null
            // only for null data or the no-arg constructor.
            ads = new ArrayList<>();
            if (ad_array != null) {
                for (int index = 0; index < ad_array.length(); index++) {
                    // getJSONObject throws for a non-object entry; the catch then ends the loop,
                    // keeping ads already added.
                    JSONObject ad_info = ad_array.getJSONObject(index);
                    MarkMoreMenu mark = new MarkMoreMenu(ad_info);
                    ads.add(mark);
                }
            }
        } catch (JSONException e) {
            NovelLog.logDebug(e.toString());
        }
    }

    public ComposeAdResponse() {}

}
