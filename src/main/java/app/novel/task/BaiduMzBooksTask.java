/*
 * Builds a signed GET request to a Baidu novel API endpoint and parses the reply into a
 * ChapterName whose title holds a URL. The constructor writes the full query string into url
 * itself. buildParams separately builds the same four parameters. Each of these calls reads the
 * current time on its own, so their signatures differ if the calls fall in different seconds. The
 * task is its own parser through createParser.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.response.ChapterName;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.NovelUtils;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class BaiduMzBooksTask extends NovelBaseTask<ChapterName>
		implements ResponseParser {
	public String appId;

	public BaiduMzBooksTask(String appId) {
		super("", 0x5f4);
		this.appId=appId;
		String host = "https://novelapi.baidu.com/novelopenapi/tool/getmzbooks?";
		StringBuilder sb = new StringBuilder(host);
		int time = (int) (System.currentTimeMillis() / 1000);
		List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
		String app_code = "YOUR_APP_CODE";
		params.add(new RequestParam<>("app_code", app_code));
		// The same time string goes into both the "time" parameter and the signed input, so the
		// two always match within one request.
		params.add(new RequestParam<>("time", StringUtils2
				.prefixInt(time, "")));
		// signature: md5 of app code, timestamp and secret
		String sign = NovelUtils.md5Hex((app_code
				+ StringUtils2.prefixInt(time, "") + "YOUR_SIGN_SECRET").getBytes(),
				false);
		params.add(new RequestParam<>("sign", sign));
		params.add(new RequestParam<>("union_appsid",appId));
		int length = params.size();
		// Joins the parameters in list order as name=value pairs separated by "&", with no
		// separator before the first. Values are appended exactly as getValueString returns them,
		// with no further encoding here.
		for (int i = 0; i < length; ++i) {
			RequestParam<?> pair = params.get(i);
			if (i != 0) {
				sb.append("&");
			}
			sb.append(pair.name).append("=").append(pair.getValueString());
		}
		url = sb.toString();
	}


	@Override
	public Object parse(ApiResponse response, ResponseData data) {
		// Without a response or its JSON there is nothing to read, so the result is null rather
		// than an empty ChapterName.
		if (response == null || (response.json) == null) {
			return null;
		}
		ChapterName name = new ChapterName();
		// If the "novel" object is missing, the ChapterName comes back with title never set. If
		// "novel" is present but has no "url", optString sets title to "".
		JSONObject json = response.json.optJSONObject("novel");
		if (json != null) {
			name.title=json.optString("url");
		}
		return name;
	}

	@Override
	public List<RequestParam<?>> buildParams() {
		int time = (int) (System.currentTimeMillis() / 1000);
		List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
		String app_code = "YOUR_APP_CODE";
		params.add(new RequestParam<>("app_code", app_code));
		params.add(new RequestParam<>("time", StringUtils2
				.prefixInt(time, "")));
		String sign = NovelUtils.md5Hex((app_code
				+ StringUtils2.prefixInt(time, "") + "YOUR_SIGN_SECRET").getBytes(),
				false);
		params.add(new RequestParam<>("sign", sign));
		params.add(new RequestParam<>("union_appsid",appId));
		return params;
	}

	@Override
	public ResponseParser<ChapterName> createParser() {
		return this;
	}

}
