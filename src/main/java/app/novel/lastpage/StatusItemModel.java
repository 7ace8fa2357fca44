/*
 * Parses a status entry from JSON: statue, title and num are required, sub is optional, and parsed
 * mirrors the result.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态项的数据，从JSON解析
 */
public class StatusItemModel extends ParsableModel {

    public String title;
    public String num;
    public String statue;
    public String sub;

    public String getSub() {
        return sub;
    }

    public String getStatue() {
        return statue;
    }

    public boolean parse(JSONObject obj) {
        if (obj == null) {
            parsed = false;
            return false;
        }
        try {
            // A missing required key throws and leaves parsed false, while fields read before it
            // keep their new values; a missing sub becomes an empty string.
            statue = obj.getString("statue");
            title = obj.getString("title");
            sub = obj.optString("sub");
            num = obj.getString("num");
            // A num such as "5" is kept, "5.0" becomes "0", and an empty num stays empty.
            if (!TextUtils.isEmpty(num) && !TextUtils.isDigitsOnly(num)) {
                num = "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            parsed = false;
            return false;
        }
        parsed = true;
        return true;
    }
}
