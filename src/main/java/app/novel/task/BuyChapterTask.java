/*
 * Builds and parses a "buy" request that places a chapter order. The constructor stores the order
 * fields, and buildParams packs them, together with fixed flags, into one JSON string sent as the
 * "data" parameter. The task is its own parser: createParser returns this, so parse turns the
 * response JSON into a BuyOrderData.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

public class BuyChapterTask extends NovelBaseTask<BuyOrderData> implements ResponseParser {
    public long bookId;
    public String chapterId;
    public String source;
    public String type;
    public String chapterInfo;
    public int autoBuy;
    public int membershipGoods;

    public BuyChapterTask(long bookId, String chapterId, String source, String type, String chapterInfo,
                          int autoBuy, int membershipGoods) {
        super("buy", AdCodes.CODE_BUY);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
        this.membershipGoods = membershipGoods;
    }

    /**
     * This constructor never sets membershipGoods, so it keeps the int default 0 and buildParams
     * sends membership_goods as 0.
     */
    public BuyChapterTask(long bookId, String chapterId, String source, String type, String chapterInfo,
                          int autoBuy) {
        super("buy", AdCodes.CODE_BUY);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

    @Override
    public ResponseParser<BuyOrderData> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse apiResponse, ResponseData responseData) {
        // If no response arrives, the method returns null.
        BuyOrderData orderData = null;
        if (apiResponse != null && apiResponse != null) {
            orderData = BuyOrderData.parse(apiResponse.json);
        }

        return orderData;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // The capacity is 1 because the whole payload goes out as a single "data" parameter.
        List<RequestParam<?>> requestParams = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("cid", chapterId);
            json.put("source", source);
            // isajax=1 and format="json" are constants sent with every purchase request, whatever
            // the constructor received.
            json.put("isajax", 1);
            json.put("type", type);
            json.put("chapter_info", chapterInfo);
            json.put("autobuy", autoBuy);
            json.put("format", "json");
            json.put("membership_goods", membershipGoods);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String jsonString = json.toString();

        requestParams.add(new RequestParam<String>("data", jsonString));
        return requestParams;
    }
}
