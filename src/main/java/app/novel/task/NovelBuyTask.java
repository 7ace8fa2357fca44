/*
 * Sends a chapter purchase request for a book and parses the reply into a MultiBuyInfo. The result
 * holds per-chapter details, remaining and maximum payable counts, the bean charge and texts shown
 * to the user. The constructor extends the request url, and buildParams wraps the ids and flags in
 * one JSON "data" parameter. createParser returns the task itself, so parse reads novel -> buy ->
 * data and returns null when any level is missing.
 */
package app.novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.response.BannerInfo;
import ad.response.MultiBuyInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class NovelBuyTask extends NovelBaseTask<MultiBuyInfo> implements ResponseParser<MultiBuyInfo> {
    public long gid;
    public String cid;
    public String source;
    public int autoBuy;

    public NovelBuyTask(long gid, String cid, String source, int autoBuy) {
        super("buy", AdCodes.CODE_BUY);
        this.gid = gid;
        this.cid = cid;
        this.source = source;
        this.autoBuy = autoBuy;
        // Adds the tojsondata=1 pair to the inherited url once per task, before any request is
        // built.
        url = StringUtils2.appendPair(new StringBuilder(), url, "&tojsondata=1");
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject object = new JSONObject();
        try {
            object.put("gid", gid);
            object.put("cid", cid);
            object.put("autobuy", autoBuy);

            object.put("source", source);
            // fromaction and format are fixed values; only gid, cid, autobuy and source change
            // from task to task.
            object.put("fromaction", "novel");
            object.put("format", "android_json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<String>("data", object.toString()));
        return params;
    }

    @Override
    public ResponseParser<MultiBuyInfo> createParser() {
        return this;
    }

    @Override
    public MultiBuyInfo parse(ApiResponse response, ResponseData extra) {
        if (response == null || response.json == null) {
            return null;
        }

        JSONObject nBook = response.json.optJSONObject("novel");
        if (nBook == null) {
            return null;
        }

        JSONObject buy = nBook.optJSONObject("buy");
        if (buy == null) {
            return null;
        }

        JSONObject data = buy.optJSONObject("data");
        if (data == null) {
            return null;
        }

        try {
            MultiBuyInfo info = new MultiBuyInfo();
            ArrayList<MultiBuyInfo.ChapterBuyInfo> chapters = null;
            // chapter_detail arrives as a JSON string rather than a nested object, so it is parsed
            // a second time. A missing key gives an empty string, which skips the block and leaves
            // chapters null.
            String chaptersString = data.optString("chapter_detail");
            if (!TextUtils.isEmpty(chaptersString)) {
                try {
                    JSONObject chaptersResult = new JSONObject(chaptersString);
                    JSONArray chaptersArray = chaptersResult.optJSONArray("detail");
                    // An absent or empty detail array also leaves chapters null rather than an
                    // empty list.
                    if (chaptersArray != null && chaptersArray.length() > 0) {
                        chapters = new ArrayList<MultiBuyInfo.ChapterBuyInfo>();
                        JSONObject item = null;
                        for (int i = 0, count = chaptersArray.length(); i < count; i ++) {
                            item = chaptersArray.optJSONObject(i);
                            // Array entries that are not objects are skipped, and each kept entry
                            // is handed to ChapterBuyInfo as its JSON text.
                            if (item != null) {
                                chapters.add(new MultiBuyInfo.ChapterBuyInfo(item.toString()));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed chapter_detail drops any partly filled list, but the rest of the
                    // info is still filled and returned.
                    chapters = null;
                }
            }
            info.chapters = chapters;
            // Missing counts and charges fall back to 0 through optInt.
            info.reminChapterCount = data.optInt("remain_chapter_count");
            info.maxPayChapterCount = data.optInt("max_pay_chapter_count");
            info.chargeBeans = data.optInt("charge_beans");
            data.optInt("bean_balance");
            info.needPayText = data.optString("need_pay_text");
            info.cashBackText = data.optString("cashback_icon_doc");
            JSONObject membership = data.optJSONObject("membershipplusbanner");
            // buyInfoSummary stays unset when the reply has no membershipplusbanner object.
            if (membership != null) {
                info.buyInfoSummary = new BannerInfo(membership);
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
