package novel.sdk.module.data.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banner under the pay preview ("bottom_data" of the buy info): its kind ("monthly",
 * "checkin", "bonus", "membershipplus_discount", "membershipplus_free"), text, link and icons.
 * Text that is not JSON leaves every field null.
 */
public class BottomBanner {
    public String type;
    public String title;
    public String url;
    public String dayImageUrl;
    public String nightImageUrl;

    public BottomBanner(String json) {
        try {
            JSONObject object = new JSONObject(json);
            type = object.optString("type", null);
            title = object.optString("title", null);
            url = object.optString("url", null);
            dayImageUrl = object.optString("image", null);
            nightImageUrl = object.optString("image_night", null);
        } catch (JSONException | NullPointerException e) {
            // not a banner
        }
    }
}
