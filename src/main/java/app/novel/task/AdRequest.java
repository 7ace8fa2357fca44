/*
 * Builds an ad request task whose body goes out as the single "data" parameter, and serves as its
 * own response parser: the first returned item becomes an AdConfig2, kept only when
 * DetailViewBinder.processAds accepts it.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import java.util.ArrayList;
import java.util.List;

import app.download.control.DetailViewBinder;
import ad.response.AdConfig2;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import org.json.JSONObject;

public class AdRequest extends NovelBaseTask<AdConfig2> implements ResponseParser {
	public String body;

	public AdRequest(String data) {
		super("ad", AdCodes.CODE_DEFAULT);
		// A null body is stored as an empty string, so buildParams never adds a null "data" value.
		this.body = data == null ? "" : data;
	}

	@Override
	public List<RequestParam<?>> buildParams() {
		List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
		params.add(new RequestParam("data", body));
		return params;
	}

	@Override
	public ResponseParser<AdConfig2> createParser() {
		// Returning this routes the response to parse below instead of a separate parser object.
		return this;
	}

	@Override
	public Object parse(ApiResponse response, ResponseData res) {
		// Only the first item is used. Null comes back when the response is missing, there are no
		// items, or the config fails processAds.
		if (response != null && res != null) {
			List<JSONObject> items = res.items;
			if (items != null && items.size() > 0) {
				JSONObject jo = items.get(0);
				AdConfig2 ad = new AdConfig2(jo);
				if (DetailViewBinder.processAds(ad))
					return ad;
			}
		}
		return null;
	}
}
