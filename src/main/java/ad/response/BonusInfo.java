package ad.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book's sale offer of the purchase panel (the chapter reply's "book_sale_act" block): its
 * title, texts of the offer, its rule and its buy button, the word shown on the panel, until when
 * it runs (epoch seconds) and the purchase status. The raw block is kept as extra, which the offer
 * dialog is handed. A block that is not json leaves every field but extra empty.
 */
public class BonusInfo {
    public String extra;
    public String title;
    public String text;
    public String authDesc;
    public String ruleDesc;
    public String buyDesc;
    public long endTime;
    public int status;

    public BonusInfo(String json) {
        this.extra = json;
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            title = object.optString("title");
            text = object.optString("text");
            authDesc = object.optString("auth_desc");
            ruleDesc = object.optString("rule_desc");
            buyDesc = object.optString("buy_desc");
            endTime = object.optLong("end_time");
            status = object.optInt("status");
        } catch (JSONException e) {
            // not a json block: only extra is kept
        }
    }
}
