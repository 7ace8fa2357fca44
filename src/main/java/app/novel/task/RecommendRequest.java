/*
 * Builds a request to the "unionsdkrecommend" task with code 1523, sending {"limit": size} as the
 * single "data" parameter, and sets a NovelListParser in the parser field; requestRecommend wraps
 * a BatchCallback in BatchCallbackAdapter before calling removeFromCache.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import java.util.ArrayList;
import java.util.List;

import com.sdk.core.novel.model.NovelItem;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRequest extends NovelBaseTask<List<NovelItem>> implements ResponseParser {
	public final String body;

	public RecommendRequest(int size) {
		super("unionsdkrecommend", 1523);
		this.parser = new NovelListParser();
		this.useNovelFormat = false;
		String data = null;
		try {
			JSONObject json = new JSONObject();
			json.put("limit", size);
			data = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// body is left null if building the JSON throws, so the "data" parameter is then null.
		this.body = data;
	}

	@Override
	public Object parse(ApiResponse response, ResponseData res) {
		return null;
	}

	@Override
	public List<RequestParam<?>> buildParams() {
		List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
		params.add(new RequestParam("data", body));
		return params;
	}

	@Override
	public ResponseParser<List<NovelItem>> createParser() {
		return this;
	}

	public static void requestRecommend(int size, BatchCallback callback) {
		NovelBaseTask request = new RecommendRequest(size);
		request.callback = new BatchCallbackAdapter(callback);
		// A false result is passed to the callback as a null result at once; a null callback gets
		// nothing.
		if (!request.removeFromCache()) {
			if (callback != null) callback.onResult(null);
		}
	}
}
