/*
 * Asks the "offline" endpoint for size figures for a book, sending subType "size" with the book
 * and chapter ids. parse reads the first response item into a ReadingTimer holding totalsize,
 * size, a status code and a free flag. Before building the request, callers may set chapterId.
 */
package app.novel.task;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.ReadingTimer;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class OfflineSizeTask extends NovelBaseTask<ReadingTimer> implements ResponseParser {
    public final long bookId;
    /**
     * Defaults to "", so cid is always sent, as an empty string when unset. Setting it to null
     * would drop the key instead.
     */
    public String chapterId = "";

    public OfflineSizeTask(long bookId) {
        super("offline", AdCodes.CODE_PIRATED);
        this.bookId = bookId;
    }

    @Override
    public ResponseParser<ReadingTimer> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse apiResponse,
                        ResponseData responseData) {
        if (apiResponse != null && responseData != null && responseData.items != null && responseData.items.size() > 0) {
            JSONObject json = responseData.items.get(0);
            if (DEBUG) {
                Log.v("NovelOfflineSizeTask", "NovelOfflineSizeTask parseData json:" + json);
            }
            if (json != null) {
                // Missing keys fall back to 100 for status_code, 0 for the sizes and "1" for free.
                // free is true only when the string equals "1", so "0" gives false and a missing
                // key gives true.
                int status_code = json.optInt("status_code", 100);
                return new ReadingTimer(json.optLong("totalsize", 0), json.optLong("size", 0), status_code, TextUtils.equals(json.optString("free", "1"), "1"));
            }
        }
        // The method returns null when there are no items or when the first item is null.
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> requestParams = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("subType", "size");
            json.put("gid", bookId);
            json.put("cid", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            StringUtils2.logJson(json, StringUtils2.newBuilder("post data: "), "NovelOfflineSizeTask");
        }
        final String jsonString = json.toString();

        requestParams.add(new RequestParam<String>("data", jsonString));
        return requestParams;
    }
}
