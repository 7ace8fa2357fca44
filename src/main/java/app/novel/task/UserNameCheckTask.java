/*
 * Sends a user name to the "username" endpoint and reads the first item of the parsed response
 * data into a FeedMeta that carries a name and an error code. buildParams wraps the name in one
 * JSON "data" parameter. When the stats debug flag is on, it also logs that JSON before returning.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.FeedMeta;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.ad.inner.union.stats.UbcUtils;
import app.provider.util.StringUtils2;

public class UserNameCheckTask extends NovelBaseTask<FeedMeta>
		implements ResponseParser {

	public static final boolean DEBUG2 = UbcUtils.DEBUG;
	public String userName;

	@Override
	public Object parse(ApiResponse response, ResponseData data) {
		FeedMeta feedMeta = null;
		// Reads data.items, not response.json. The result is null when response, data or the list
		// is null or empty, or when the first item is null.
		if (response != null && data != null) {
			List<JSONObject> items = data.items;
			if (items != null && items.size() > 0) {
				JSONObject json = items.get(0);
				if (json != null) {
					feedMeta = new FeedMeta();
					String title = json.optString("name");
					// A missing errcode reads as 0 and a missing name as "", so a bare item still
					// yields a FeedMeta.
					int code = json.optInt("errcode");
					feedMeta.name = title;
					feedMeta.errCode = code;
				}
			}
		}
		return feedMeta;
	}

	@Override
	public List<RequestParam<?>> buildParams() {
		List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);

		JSONObject json = new JSONObject();
		try {

			// A null userName is replaced by "" in the field itself, so later calls also see "".
			if (userName == null) {
				userName = "";
			}
			json.put("uname", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (DEBUG2) {
			StringUtils2.logJson(json, StringUtils2.newBuilder("post data: "),
					"NovelUserNameTask");

		}
		params.add(new RequestParam<>("data", json.toString()));
		return params;
	}

	@Override
	public ResponseParser<FeedMeta> createParser() {
		return this;
	}

	public UserNameCheckTask() {
		super("username", AdCodes.CODE_LOW_MEM);
	}
}
