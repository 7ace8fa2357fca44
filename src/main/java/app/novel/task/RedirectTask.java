/*
 * Sends one book id to the server under the "redirect" action with code AdCodes.CODE_DUPLICATE,
 * and turns the reply into a ReadRecord. buildParams wraps the id as {"gid": bookId} in a single
 * "data" parameter. createParser hands back the task itself, so the same object builds the request
 * and reads the response through parse. Only the first item of the response data is read.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.ReadRecord;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.provider.util.StringUtils2;

public class RedirectTask extends NovelBaseTask<ReadRecord> implements ResponseParser {
    public long bookId;

    public RedirectTask(long bookId) {
        super("redirect", AdCodes.CODE_DUPLICATE);
        this.bookId = bookId;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // A JSONException from put is only printed, so the posted JSON would then lack "gid"
        // rather than the task failing.
        List<RequestParam<?>> list = new ArrayList(1);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("gid", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            StringUtils2.logJson(jSONObject, StringUtils2.newBuilder("post data: "), "NovelRedirectTask");
        }
        list.add(new RequestParam("data", jSONObject.toString()));
        return list;
    }

    @Override
    public ResponseParser<ReadRecord> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse apiResponse, ResponseData responseData) {
        // Any missing layer, or an empty item list, yields null, so callers must handle a null
        // record.
        if (apiResponse == null
                || responseData == null
                || responseData.items == null
                || responseData.items.size() <= 0) {
            return null;
        }
        JSONObject json = responseData.items.get(0);
        if (json == null) {
            return null;
        }
        ReadRecord readRecord = new ReadRecord();
        // Response keys map as follows: "type" goes to chapterId, "gid" goes to lastReadTime (0 if
        // absent), and "url" goes to title; optString returns an empty string for a missing key.
        readRecord.chapterId = json.optString("type");
        readRecord.lastReadTime = json.optLong("gid");
        readRecord.title = json.optString("url");
        return readRecord;
    }
}
