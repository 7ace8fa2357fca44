/*
 * Builds the "buy" request for a novel chapter and reads its reply. The constructor stores the
 * group, chapter, source, type, chapter-info and auto-buy values. buildParams packs them, together
 * with fixed fields, into one JSON string sent as the single "data" parameter. The task is its own
 * parser and turns the reply JSON into a BuyOrderData.
 */
package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

public class BuyChapterRequest extends NovelBaseTask<BuyOrderData> implements ResponseParser {

    public long groupId;
    public String chapterId;
    public String source;
    public String type;
    public int chapterInfo;
    public int autoBuy;

    @Override
    public ResponseParser<BuyOrderData> createParser() {
        return this;
    }

    public BuyChapterRequest(long groupId, String chapterId, String source, String type, int chapterInfo, int autoBuy) {
        super("buy", AdCodes.CODE_BUY);
        this.groupId = groupId;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // The capacity is 1 because only the single "data" parameter is added.
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the keys after it are skipped, the trace is printed, and the object
        // built so far is still serialized and sent.
        try {
            jsonObject.put("gid", groupId);
            jsonObject.put("cid", chapterId);
            jsonObject.put("autobuy", autoBuy);
            jsonObject.put("source", source);
            jsonObject.put("fromaction", "novel");
            jsonObject.put("isajax", 1);
            jsonObject.put("type", type);
            jsonObject.put("chapter_info", chapterInfo);
            jsonObject.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = jsonObject.toString();
        params.add(new RequestParam<>("data", value));
        return params;
    }

    @Override
    public Object parse(ApiResponse rsp, ResponseData data) {
        // A null response gives null. Otherwise the raw json of the response goes to
        // BuyOrderData.parse, and the ResponseData argument is not read.
        return rsp == null ? null :
                BuyOrderData.parse(rsp.json);
    }
}
