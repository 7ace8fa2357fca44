/*
 * Fetches pricing and discount details for buying a chapter from the same "buy" endpoint that
 * orders use. The constructor changes the inherited url first, so the request goes out with
 * "&tojsondata=1" added. buildParams sends one JSON "data" parameter with only_need_discount=1.
 * parse walks the response path novel → buy → data and copies its values into a BuyInfoParser,
 * which is the task's result.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.BuyInfoParser;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class BuyPriceTask extends NovelBaseTask<BuyInfoParser> implements ResponseParser {
    public long bookId;
    public String chapterId;
    public String source;
    public int autoBuy;
    public int chapterInfo;

    public BuyPriceTask(long bookId, String chapterId, String source, int autoBuy, int chapterInfo) {
        super("buy", AdCodes.CODE_BUY);

        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;

        // Passes the url set by the base constructor and "&tojsondata=1" to
        // StringUtils2.appendPair, then stores the result back in url. This happens before any
        // request is built.
        url = StringUtils2.appendPair(new StringBuilder(), url, "&tojsondata=1");

    }

    @Override
    public ResponseParser<BuyInfoParser> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse apiResponse, ResponseData responseData) {
        BuyInfoParser info = null;
        // The method returns null unless every level (novel, buy, data) is present as a JSON
        // object. optJSONObject yields null for a missing key or a non-object value.
        if (apiResponse != null && apiResponse.json != null) {
            JSONObject jsonObject = apiResponse.json;
            JSONObject novel = jsonObject.optJSONObject("novel");
            if (novel != null) {
                JSONObject buy = novel.optJSONObject("buy");
                if (buy != null) {
                    JSONObject data = buy.optJSONObject("data");
                    if (data != null) {
                        // Any exception, for example from parseDiscount or parseTagInfo, is
                        // printed and leaves info null. A half-filled BuyInfoParser is therefore
                        // never returned.
                        try {
                            BuyInfoParser parsed = new BuyInfoParser();
                            // Each field takes the key named beside it. A missing key gives 0 from
                            // optInt or "" from optString instead of throwing.
                            parsed.chargeBeans = data.optInt("chapter_info");
                            parsed.discount = BuyInfoParser.parseDiscount(data.optString("discount"));
                            parsed.tagInfo = BuyInfoParser.parseTagInfo(data.optString("tag_info"));
                            parsed.needPayText = data.optString("save_money_text");
                            parsed.cashBackText = data.optString("buy_btn_text");
                            data.optInt("bean_count");
                            parsed.reminChapterCount = data.optInt("need_pay_charge_beans");
                            parsed.maxPayChapterCount = data.optInt("affordable");
                            parsed.beanBalance = data.optInt("short_of_beans");
                            info = parsed;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return info;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // There is one list slot because everything is serialized into the single "data"
        // parameter.
        List<RequestParam<?>> requestParams = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("cid", chapterId);
            json.put("autobuy", autoBuy);
            json.put("source", source);
            json.put("fromaction", "novel");
            json.put("format", "android_json");
            json.put("only_need_discount", 1);
            json.put("chapter_info", chapterInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String jsonString = json.toString();

        requestParams.add(new RequestParam<String>("data", jsonString));
        return requestParams;
    }
}
