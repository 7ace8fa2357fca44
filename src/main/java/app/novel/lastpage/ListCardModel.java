/*
 * Parses a list card from JSON. Scalar fields come from optional keys, counts that are not all
 * digits are replaced by "0", and each entry of the required list array is parsed into a
 * CommentItem. Entries that fail their own parse are skipped, and parsed mirrors the return value.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表卡片的数据模型，从JSON解析
 */
public class ListCardModel extends ParsableModel {
    public String name;
    public String type;
    public String totalNum;
    public String followNum;
    public String listCommand;
    public String infoCommand;
    public List<CommentItem> items = new ArrayList<>();

    public boolean parse(JSONObject obj) {
        if (obj == null) {
            parsed = false;
            return false;
        }
        try {
            name = obj.optString("name");
            // type defaults to "0" and is copied into every accepted item.
            type = obj.optString("type", "0");
            totalNum = obj.optString("totalnum");
            followNum = obj.optString("follownum");
            listCommand = obj.optString("listcommand");
            infoCommand = obj.optString("infocommand");
            // An empty count stays empty, while a value such as "12a" or "-3" becomes "0".
            if (!TextUtils.isEmpty(totalNum) && !TextUtils.isDigitsOnly(totalNum)) {
                totalNum = "0";
            }
            if (!TextUtils.isEmpty(followNum) && !TextUtils.isDigitsOnly(followNum)) {
                followNum = "0";
            }
            // getJSONArray throws when list is missing, so the whole parse fails and parsed
            // becomes false, though the fields read above keep their new values.
            JSONArray arr = obj.getJSONArray("list");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject itemObject = arr.getJSONObject(i);
                CommentItem item = new CommentItem();
                if (item.parse(itemObject)) {
                    item.type = type;
                    // Inserting at index 0 reverses the order: JSON items A, B, C end up as C, B,
                    // A. items is never cleared, so a second parse adds to the first result.
                    items.add(0, item);
                }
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
