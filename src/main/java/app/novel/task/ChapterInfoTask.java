/*
 * Requests chapter information for one book from the "chapter" endpoint. bookId and cpSource are
 * fixed at construction. Callers assign chapterId, updateTime, fromAction and extraParam before
 * the request is built. buildParams adds the optional keys only when they are non-empty. parse
 * turns the first item of the response data into a FeedConfig.
 */
package app.novel.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import ad.response.FeedConfig;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class ChapterInfoTask extends NovelBaseTask<FeedConfig> implements ResponseParser {
    public final long bookId;
    public final String cpSource;
    public String chapterId;
    /**
     * On Android, JSONObject.put with a null value removes the key. If this is never set,
     * update_time is left out of the payload entirely.
     */
    public String updateTime;
    /**
     * A null value means no fromaction key is sent.
     */
    public String fromAction = null;
    /** The doc path an optimized catalog sends along; "" sends none. */
    public String extraParam;

    @Override
    public ResponseParser<FeedConfig> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse apiResponse, ResponseData responseData) {
        // The method returns null when there are no items. Only the first item is parsed, and any
        // later items are ignored.
        if (apiResponse != null && responseData != null && responseData.items != null && responseData.items.size() > 0) {
            return FeedConfig.parseJson(responseData.items.get(0));
        }

        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> requestParams = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("cpsrc", cpSource);
            json.put("update_time", updateTime);
            if (!TextUtils.isEmpty(chapterId)) {
                json.put("cid", chapterId);
            }
            if (!TextUtils.isEmpty(extraParam)) {
                json.put("doc_path", extraParam);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                json.put("fromaction", fromAction);
            }
            // trace_log is sent only when NovelUtils.buildCacheKey() returns non-empty text.
            if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
                json.put("trace_log", NovelUtils.buildCacheKey());
            }
            if (DEBUG && !TextUtils.isEmpty("")) {
                json.put("abc", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In debug builds, the finished payload is logged under the tag "NovelCatalogTask".
        if (DEBUG) {
            StringUtils2.logJson(json, StringUtils2.newBuilder("post data: "), "NovelCatalogTask");
        }
        final String jsonString = json.toString();

        requestParams.add(new RequestParam<>("data", jsonString));
        return requestParams;
    }

    /**
     * bookId and cpSource are final, so each task instance is bound to one book and source.
     */
    public ChapterInfoTask(long bookId, String cpSource) {
        super("chapter", AdCodes.CODE_GZIP_OK);
        this.bookId = bookId;
        this.cpSource = cpSource;
    }

}
