/*
 * Fetches a book's saved reading progress from the server and turns the reply into a ReadProgress.
 * run stamps the request time before the base task runs. buildParams sends the book's gid, plus a
 * trace log when one exists, as a JSON string. The base task then uses this object as its parser,
 * and parse accepts only timely replies, reading the novel object and then its progresscloudpull
 * child.
 */
package novel.progress.model;

import app.core.novel.feature.task.base.RequestParam;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.reader.NovelUtils;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.reader.BookInfo;

public class ProgressCloudPullTask extends NovelBaseTask<ReadProgress> implements ResponseParser {

    public BookInfo book;

    public ProgressCloudPullTask(BookInfo book) {
        // The same string as the reply key read in parseReadProgress.
        super("progresscloudpull", AdCodes.CODE_HIDE);
        this.book = book;
    }

    /**
     * Returns null when the object or its progresscloudpull child is missing; absent fields take
     * the opt defaults, so strings become empty, numbers 0, and chapterProgress NaN because
     * optDouble returns NaN.
     */
    public final ReadProgress parseReadProgress(JSONObject json) {
        if (json == null)
            return null;

        json = json.optJSONObject("progresscloudpull");
        if (json == null)
            return null;

        ReadProgress progress = new ReadProgress();
        progress.setGid(json.optString("gid"));
        progress.setChapterProgress((float) json.optDouble("chapterProgress"));
        progress.lastReadChapterName = json.optString("lastReadChapterName");
        progress.setLastReadTime(json.optLong("lastReadTime"));
        progress.lastReadChapterId = json.optString("lastReadChapterId");
        progress.setChapterIndex(json.optInt("lastReadChapterIndex"));
        return progress;
    }

    @Override
    public ResponseParser createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse response, ResponseData data) {
        ReadProgress progress = null;
        // Only accept a response that arrives within 5 seconds of the request
        if (response != null && response.json != null && System.currentTimeMillis() - lastRequestTime <= 5000) {
            try {
                progress = parseReadProgress(response.json.optJSONObject("novel"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return progress;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<RequestParam<?>>();
        // Stays empty when there is no book or the JSON cannot be built, yet the data parameter is
        // still sent.
        String data = "";
        if (book != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("gid", book.gid);
                // trace_log is added only when the cache key is non-empty.
                if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
                    json.put("trace_log", NovelUtils.buildCacheKey());
                }
                data = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        list.add(new RequestParam<Object>("data", data));
        return list;
    }

    /**
     * Written by run and read by parse; it stays 0 until the first run, so parse rejects every
     * reply before then.
     */
    public long lastRequestTime;
    @Override
    public void run() {
        lastRequestTime = System.currentTimeMillis();
        super.run();
    }
}
