/*
 * Sends a chapter purchase or price-check request for a book and turns the "novel.buy.data" part
 * of the reply into a DownloadBuyInfo. Both buildParams and parse ask NovelDownloadManager whether
 * a valid download task exists for the book id with state 1. That answer picks the "all" variant
 * over the "chapter" one. The check is repeated at parse time rather than carried over from the
 * request.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.DownloadBuyInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.data.model.CachedList;
import app.novel.download.NovelDownloadManager;
import app.provider.util.StringUtils2;

public class ChapterBuyTask extends NovelBaseTask<DownloadBuyInfo>
		implements ResponseParser {

	public long gid;
	public String cids;
	public int autoBuy;
	public String source;
	public int chapterInfo;
	/** Whether the purchase comes with the VIP offer checked (the download list's buy info tells). */
	public boolean present;

	@Override
	public Object parse(ApiResponse response, ResponseData data) {

		if (response == null || (response.json) == null) {
			return null;
		}
		// A missing "novel", "buy" or "data" object makes the whole result null.
		JSONObject json = response.json.optJSONObject("novel");
		if (json == null) {
			return null;
		}
		JSONObject mJson = json.optJSONObject("buy");
		if (mJson != null) {
			mJson = mJson.optJSONObject("data");
			if (mJson != null) {
				String g5kbId = String.valueOf(gid);
				try {
					DownloadBuyInfo chapterBuyInfo = new DownloadBuyInfo();
					CachedList taskParam = NovelDownloadManager
							.getValidTask(g5kbId);
					// With an active download, the "all_detail" string is passed to
					// ChapterBuyStatus as is. Otherwise "chapter_detail" is decoded and only its
					// "detail" object is passed. chapterDetail stays null when that string is
					// empty, fails to parse, or has no "detail".
					boolean isDownload = taskParam != null
							&& taskParam.state == 1;
					String chapterDetailJson = mJson
							.optString(isDownload ? "all_detail"
									: "chapter_detail");
					if (isDownload) {
						chapterBuyInfo.chapterDetail = new DownloadBuyInfo.ChapterBuyStatus(
								chapterDetailJson);
					} else {
						DownloadBuyInfo.ChapterBuyStatus chapterDetail = null;
						if (!TextUtils.isEmpty(chapterDetailJson)) {
							try {
								JSONObject jsonObject = new JSONObject(
										chapterDetailJson);
								jsonObject = jsonObject.optJSONObject("detail");
								if (jsonObject != null) {
									chapterDetail = new DownloadBuyInfo.ChapterBuyStatus(
											jsonObject.toString());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						chapterBuyInfo.chapterDetail = chapterDetail;
					}
					// optInt gives 0 and optString gives "" for missing keys, so absent counts
					// read as zero instead of failing.
					chapterBuyInfo.reminChapterCount = mJson
							.optInt("remain_chapter_count");
					chapterBuyInfo.maxPayChapterCount = mJson
							.optInt("max_pay_chapter_count");
					chapterBuyInfo.chargeBeans = mJson.optInt("charge_beans");
					chapterBuyInfo.beanBalance = mJson.optInt("bean_balance");
					chapterBuyInfo.needPayText = mJson.optString("need_pay_text");
					chapterBuyInfo.cashBackText=mJson.optString("cashback_icon_doc");
					return chapterBuyInfo;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public List<RequestParam<?>> buildParams() {
		List<RequestParam<?>> parmas = new ArrayList<RequestParam<?>>(1);
		JSONObject json = new JSONObject();
		try {
			json.put("gid", gid);
			json.put("cids", cids);
			json.put("autobuy", autoBuy);
			json.put("buy_type", 1);
			json.put("source", source);
			json.put("fromaction", "novel");
			// A chapterInfo above zero selects the detailed mode. For example, chapterInfo 1 with
			// an active download sends type "all", format "json" and isajax 1. A chapterInfo of 0
			// or below sends type "checkprice" and format "android_json", with no chapter_info or
			// isajax.
			if (chapterInfo > 0) {
				json.put("chapter_info", chapterInfo);
				json.put("isajax", 1);
				CachedList taskParam = NovelDownloadManager
						.getValidTask(String.valueOf(gid));
				boolean isDownload = taskParam != null
						&& taskParam.state == 1;
				json.put("type", isDownload ? "all" : "chapter");
				json.put("format", "json");
			} else {
				json.put("type", "checkprice");
				json.put("format", "android_json");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parmas.add(new RequestParam<>("data", json.toString()));
		return parmas;
	}

	public ChapterBuyTask(long gid, String cids, String source, int autoBuy,
			int chapterInfo) {
		super("buy", AdCodes.CODE_DISMISS);
		this.gid = gid;
		this.cids = cids;
		this.source = source;
		this.autoBuy = autoBuy;
		this.chapterInfo = chapterInfo;
		// Adds "&tojsondata=1" to the url the superclass built for "buy".
		url = StringUtils2.appendPair(new StringBuilder(), url,
				"&tojsondata=1");
	}

	@Override
	public ResponseParser<DownloadBuyInfo> createParser() {
		return this;
	}

}
