/*
 * Parses a named group from JSON, turning each entry of the list array into a RecommendItem and
 * keeping, in JSON order, only entries whose own parse succeeds.
 */
package app.novel.lastpage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一组列表的数据：包含name和解析出的item列表
 */
public class ListGroupModel extends ParsableModel {
    public String name;
    public List<RecommendItem> items = new ArrayList<>();

    public boolean parse(JSONObject obj) {
        if (obj == null) {
            parsed = false;
            return false;
        }
        // The field is public, so it may have been set to null from outside.
        if (items == null) {
            items = new ArrayList<>();
        }
        try {
            // name and list are both required; a missing key throws, parsed becomes false, and
            // items added before the failure stay in the list.
            name = obj.getString("name");
            JSONArray arr = obj.getJSONArray("list");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject itemObject = arr.getJSONObject(i);
                RecommendItem item = new RecommendItem();
                if (item.parse(itemObject)) {
                    items.add(item);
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
