package app.novel.detail.ad;

import org.json.JSONObject;

/** The monitoring links of a reward-video ad: called when it is shown and when it is clicked. */
public class AdTracking {
    public String showUrl;
    public String clickUrl;

    public AdTracking(JSONObject object) {
        showUrl = object.optString("show_url");
        clickUrl = object.optString("click_url");
    }
}
