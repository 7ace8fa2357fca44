/*
 * Reads the novel.recommend block of a JSON object into a list of ChapterItem entries, copying the
 * block-wide frequencyChapter and eachShowNum settings into every item. A null input yields null,
 * and missing novel or recommend objects yield an empty list. Any exception inside the try stops
 * parsing and returns the items added before it.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.reader.core.ui.view.chapter.model.ChapterItem;

public final class RecommendParser implements JsonParser {

	@Override
	public Object parse(JSONObject jsonObject) {
		List<ChapterItem> items = null;
		if (jsonObject != null) {
			try {

				items = new ArrayList<ChapterItem>();
				JSONObject novelJsonObj = jsonObject.optJSONObject("novel");
				if (novelJsonObj != null) {
					JSONObject jsonObjRecommend = novelJsonObj.optJSONObject("recommend");
					if (jsonObjRecommend != null)
					{
						// When the keys are absent or not numeric, frequencyChapter defaults to 3
						// and eachShowNum defaults to 1.
						int frequency = jsonObjRecommend.optInt("frequencyChapter", 3);
						int eachShowNum = jsonObjRecommend.optInt("eachShowNum", 1);

						// optJSONArray returns null when data is absent; length() then throws, and
						// the catch returns the empty list created above.
						JSONArray jsonArry_recommend = jsonObjRecommend.optJSONArray("data");
						if(jsonArry_recommend.length() > 0)
						{
							int length = jsonArry_recommend.length();
							for (int i = 0; i < length; i++) 
							{
								JSONObject jsonObj = jsonArry_recommend.getJSONObject(i);
								if(jsonObj != null )
								{
									ChapterItem info = new ChapterItem();
									info.frequency = frequency;
									info.eachShowNum = eachShowNum;

									String gid = jsonObj.optString("gid", "");
									info.bookId = jsonObj.optString("book_id", "");

									info.title = jsonObj.optString("title", "");
									info.author = jsonObj.optString("author", "");
									String status = jsonObj.optString("status", "");

									info.coverImage = jsonObj.optString("coverImage", "");
									info.recommendWords = jsonObj.optString("recommendwords", "");
									String saveContent = jsonObj.optString("save_content", "");

									// The raw category string goes through
									// MarkMoreMenu.parseCategory, with an empty string passed when
									// the key is missing.
									info.category = MarkMoreMenu.parseCategory(jsonObj.optString("category", ""));

									items.add(info);
								}
							}
						}
					}
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return items;
	}
}
