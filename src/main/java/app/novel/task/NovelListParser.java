/*
 * Turns the array under novel.data of a JSON reply into a list of NovelItem objects.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import com.sdk.core.novel.model.NovelItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NovelListParser implements JsonParser {
	
	@Override
	public Object parse(JSONObject json) {
		// Null is returned when json, novel or data is missing or data has no entries.
		List<NovelItem> list = null;
		if (json != null) {
			JSONObject jo = json.optJSONObject("novel");
			if (jo != null) {
				JSONArray array = jo.optJSONArray("data");
				if (array != null && array.length() > 0) {
					final int size = array.length();
					list = new ArrayList<NovelItem>(size);
					for (int i = 0; i < size; ++i) {
						Object obj = null;
						try {
							obj = array.get(i);
							// Non-object entries and ones NovelItem.parse rejects are skipped, so
							// input where all are rejected yields an empty, non-null list.
							if (obj instanceof JSONObject) {
								NovelItem item = NovelItem.parse((JSONObject) obj);
								if (item != null) {
									list.add(item);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return list;
	}
}
