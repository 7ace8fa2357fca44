package app.core.novel.feature.task.base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One type's block of a novel API reply: its list ("items", or the block itself when it is a
 * list), the "count" and "code" it gives, and the block as it came.
 */
public class ResponseData {
    public JSONObject json;
    public List<JSONObject> items;
    public int count;
    public int code;
    public Placeholder placeholder;

    public static ResponseData from(Object block) {
        ResponseData data = new ResponseData();
        JSONArray array = null;
        if (block instanceof JSONObject) {
            data.json = (JSONObject) block;
            array = data.json.optJSONArray("items");
            data.count = data.json.optInt("count", array == null ? 0 : array.length());
            data.code = data.json.optInt("code", 0);
        } else if (block instanceof JSONArray) {
            array = (JSONArray) block;
            data.count = array.length();
        }
        if (array != null) {
            data.items = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    data.items.add(item);
                }
            }
        }
        return data;
    }
}
