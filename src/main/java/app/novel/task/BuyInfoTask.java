/*
 * Requests purchase info for one book id and hands the reply JSON to BuyOrderData.parse. The
 * request body is a single "data" parameter whose JSON is built from gid when buildParams runs.
 * Changing gid after construction therefore changes what is sent.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class BuyInfoTask extends NovelBaseTask<BuyOrderData>
		implements ResponseParser {

	public long gid;

	@Override
	public Object parse(ApiResponse response, ResponseData data) {

		return response == null ? null : BuyOrderData.parse(response.json);
	}

	@Override
	public List<RequestParam<?>> buildParams() {
		// A JSONException is only printed, and whatever keys were already put are still sent.
		List<RequestParam<?>> parmas = new ArrayList<RequestParam<?>>(1);
		JSONObject json = new JSONObject();
		try {
			json.put("gid", gid);
			json.put("fromaction", "novel");
			json.put("isajax", 1);
			json.put("is_book_sale", 1);
			json.put("format", "json");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parmas.add(new RequestParam<>("data", json.toString()));
		return parmas;
	}

	public BuyInfoTask(long gid) {
		super("buy", AdCodes.CODE_BUY_INFO);
		this.gid = gid;
		// Appends "&tojsondata=1" to the url the superclass constructor set up for "buy", so it
		// must come after super.
		url = StringUtils2.appendPair(new StringBuilder(), url,
				"&tojsondata=1");
	}

	@Override
	public ResponseParser<BuyOrderData> createParser() {
		return this;
	}

}
