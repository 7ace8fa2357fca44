package ad.response;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A book's sale or bonus offer on the pay pages ("book_sale_act" of the buy info): its texts, when
 * it ends (epoch seconds) and its status (1: the order it belongs to is done). extra keeps the
 * JSON it was read from, so that a screen it is handed to can read it again. Text that is not JSON
 * leaves every other field empty.
 */
public class BonusInfo {
    public String extra;
    public String title;
    public String desc;
    public String text;
    public String authDesc;
    public String ruleDesc;
    public String buyDesc;
    public long endTime;
    public int status;

    public BonusInfo(String json) {
        this.extra = json;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            title = object.optString("title");
            desc = object.optString("desc");
            text = object.optString("text");
            authDesc = object.optString("auth_desc");
            ruleDesc = object.optString("rule_desc");
            buyDesc = object.optString("buy_desc");
            endTime = object.optLong("end_time");
            status = object.optInt("status");
        } catch (Exception e) {
            // not an offer
        }
    }
}
