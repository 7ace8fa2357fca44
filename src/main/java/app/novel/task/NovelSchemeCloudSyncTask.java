/*
 * Builds a shelf sync request from the visible books in the local download table and reads the
 * server's reply into book records. The constructor turns each book into a ChargeInfo record once.
 * buildParams then serializes the whole list as one JSON string in a single "data" parameter. The
 * task is its own ResponseParser. parse reads preset recommendations from the reply's "novel"
 * object and converts each entry of data.items into an OnlineBookInfo. Times are kept locally in
 * milliseconds and travel in seconds, and each book's current chapter is either JSON carrying
 * hijack_* keys or a plain chapter name.
 */
package app.novel.task;

import app.core.novel.feature.task.base.RequestParam;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.detail.NovelLog;
import app.book.db.ClearSearchBoxTask;
import app.book.db.SearchBoxDownloadDao;
import app.task.cache.ReadHistoryCache;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.response.BookListResult;
import ad.response.OnlineBookInfo;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.Placeholder;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

/**
 * Typed on BookListResult both as the task result and as the parser result, which lets
 * createParser hand back this same instance.
 */
public class NovelSchemeCloudSyncTask extends NovelBaseTask<BookListResult> implements ResponseParser<BookListResult> {
    /**
     * Filled only in the constructor, with one entry per non-null visible book, and read by
     * buildParams; it may be empty but is never null.
     */
    public final List<ChargeInfo> items;
    /**
     * Sent as need_preset, 1 or 0; the constructor overwrites this default after the book list is
     * built.
     */
    public boolean needPreset = false;

    public NovelSchemeCloudSyncTask(boolean needPreset) {
        // The same name is the key parse looks under for the "preset" array in the response JSON.
        super("shoubaishelfsync", AdCodes.CODE_SHOW_FAIL);
        UbcUtils.getContext();
        ArrayList<OnlineBookInfo> books = SearchBoxDownloadDao.getInstance().getVisibleBooks();
        this.items = new ArrayList();
        for (OnlineBookInfo bookInfo : books) {
            ChargeInfo newItem;
            // Null entries in the DAO list produce no record, because the null check below drops
            // them.
            if (bookInfo == null) {
                newItem = null;
            } else {
                String str;
                newItem = new ChargeInfo();
                // The numeric book id becomes a string here; buildParams parses it back with
                // NovelUtils.parseLong for the recommendation lookup.
                newItem.productId = String.valueOf(bookInfo.bookId);
                newItem.desc = bookInfo.sourceId;
                String currentChapter = bookInfo.currentChapter;
                if (!TextUtils.isEmpty(currentChapter)) {
                    try {
                        // present keeps the raw chapter string whether or not it parses, so
                        // buildParams can send it as web_params and look for hijack_chapter_id in
                        // it.
                        newItem.present = currentChapter;
                        // For example, {"hijack_current_chapter_title":"Ch 3"} gives price "Ch 3",
                        // while a plain "Ch 3" throws JSONException and the catch stores the raw
                        // string as price.
                        JSONObject chapterJson = new JSONObject(currentChapter);
                        String chapterTitle = chapterJson.optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(chapterTitle)) {
                            str = chapterTitle;
                        } else {
                            str = "";
                        }
                        newItem.price = str;
                    } catch (JSONException e) {
                        NovelLog.logError("NovelSchemeCloudSyncTask");
                        newItem.price = currentChapter;
                    }
                } else {
                    // An empty or null chapter string is copied unchanged into price.
                    newItem.price = currentChapter;
                }
                newItem.defaultFlag = "" + bookInfo.status;
                // Milliseconds become whole seconds by integer division, e.g. 1500999 gives 1500;
                // parse multiplies last_read_time by 1000 on the way back.
                newItem.updateTime = bookInfo.fetchTime / 1000;
                newItem.chapterProgress = bookInfo.progress + "";
                newItem.chapterUrl = bookInfo.chapterUrl;
                // syncTime is converted the same way and sent as operate_time.
                newItem.createTime = bookInfo.syncTime / 1000;
                // The cache key is reduced to an int chapter index; parse rebuilds cacheKey from
                // last_read_chapter_index with BookShelfSync.buildRpsKey.
                int chapterIndex = BookShelfSync.parseServerId(bookInfo.cacheKey);
                newItem.chapterIndex = chapterIndex;
            }
            if (newItem != null) {
                this.items.add(newItem);
            }
        }
        this.needPreset = needPreset;
    }

    @Override
    public ResponseParser<BookListResult> createParser() {
        return this;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Stays empty if building the JSON throws, so the single "data" parameter is then an empty
        // string.
        String str = "";
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject jsonObject = new JSONObject();
        JSONArray infos = new JSONArray();
        try {
            if (items == null || items.isEmpty()) {
                // With org.json, putting a null value removes the key, so an empty shelf sends
                // only need_preset.
                jsonObject.put("infos", null);
            } else {
                for (ChargeInfo item : items) {
                    JSONObject obj = new JSONObject();
                    obj.put("gid", item.productId);
                    // sourceId is the default chapter id; it is replaced below when the stored
                    // chapter JSON has a non-empty hijack_chapter_id.
                    obj.put("last_read_chapter_id", item.desc);
                    String key = item.getPresent();
                    if (!TextUtils.isEmpty(key)) {
                        // A key that is not valid JSON is a plain chapter name and carries no
                        // chapter id, so the book is still sent.
                        try {
                            JSONObject joFrom = new JSONObject(key);
                            String chapterId = joFrom
                                    .optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(chapterId)) {
                                obj.put("last_read_chapter_id", chapterId);
                            }
                        } catch (JSONException e) {
                            NovelLog.logError("NovelSchemeCloudSyncTask");
                        }
                    }

                    // price holds the chapter title worked out in the constructor, or the raw
                    // chapter string when that was not JSON.
                    obj.put("last_read_chapter_name", item.price);
                    obj.put("last_read_chapter_index",item.chapterIndex);
                    obj.put("should_show_new", item.defaultFlag);
                    obj.put("last_read_time", item.updateTime);
                    obj.put("chapter_progress", item.chapterProgress);
                    obj.put("operate_status", item.getTagFontColorNight());
                    obj.put("operate_time", item.createTime);
                    obj.put("book_progress", item.bookProgress);
                    // The full stored chapter string goes back to the server, which parse later
                    // merges with the server's chapter name and id.
                    obj.put("web_params", item.getPresent());
                    long longValue =  NovelUtils.parseLong(item.productId);
                    boolean isRecommended =BookShelfManager.getInstance().isBookRecommended(longValue);
                    // is_preset reflects whether BookShelfManager currently marks this book id as
                    // recommended.
                    obj.put("is_preset", isRecommended);
                    infos.put(obj);
                    NovelLog.logDebug("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + item.productId
                            + " operate_status:" + item.getTagFontColorNight() + " ispreset:"+isRecommended);
                }
                jsonObject.put("infos", infos);
            }
            // Added in both branches, so need_preset is always present when no JSONException
            // occurs first.
            jsonObject.put("need_preset", needPreset ? 1 : 0);
            // Serialization is the last step, so any JSONException leaves str at its initial empty
            // value.
            str = jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        params.add(new RequestParam<String>("data", str));
        return params;
    }

    @Override
    public BookListResult parse(ApiResponse response, ResponseData data) {
        // Stays null when response, data or data.items is null, and in the empty-shelf branch.
        // Recommendations parsed below are then not returned.
        BookListResult result = null;
        if (!(response == null || data == null)) {
            BookListResult parsedResult = new BookListResult();
            List<OnlineBookInfo> resultRecommendeds = new ArrayList<OnlineBookInfo>();
            JSONObject json = response.json;
            JSONObject objNovels;
            JSONArray jsonArray;
            int i;
            // Recommendations come from json.novel.shoubaishelfsync.preset; when any level is
            // missing, recommends is left unset on parsedResult.
            if (json != null && (objNovels = json.optJSONObject("novel")) != null) {
                JSONObject novel = objNovels.optJSONObject("shoubaishelfsync");
                if (novel != null && (jsonArray = novel.optJSONArray("preset")) != null) {
                    i = 0;
                    while (i < jsonArray.length()) {
                        try {
                            // An element that is not a JSON object throws ClassCastException,
                            // which the catch logs before moving on to the next index.
                            JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                            OnlineBookInfo info = app.anim.layer.util.AdTarget.parseBookInfo(jsonObj);
                            resultRecommendeds.add(info);
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        }
                        ++i;
                    }
                    parsedResult.recommends = resultRecommendeds;
                }
            }

            List<JSONObject> novels = data.items;
            if (novels != null ) {
                // A successful reply with an empty list means the server holds no books, so the
                // local download table is cleared instead of building records.
                if (response.errorCode == 0  && novels.size() == 0) {
                    UbcUtils.getContext();
                    // Read history is queried before the clear task is queued.
                    List<OnlineBookInfo> localBooks = ReadHistoryCache.queryReadBooks();
                    SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                    dao.dirty = true;
                    dao.runSqlOperation(new ClearSearchBoxTask(dao), null);
                    if (localBooks.size() > 0) {
                        Set<Long> ids = new HashSet<Long>();
                        for (OnlineBookInfo localBook : localBooks) {
                            ids.add(localBook.bookId);
                        }
                    }
                } else {
                    // Also reached when the list is empty but errorCode is non-zero, which returns
                    // a result with an empty book list.
                    List<OnlineBookInfo> books = new ArrayList<OnlineBookInfo>();
                    for (JSONObject novelJson : novels) {
                        NovelLog.logDebug("NovelCloudSync", "NovelCloudSyncTask: parse novel from sync" + novelJson.toString());
                        OnlineBookInfo bookInfo = new OnlineBookInfo();
                        try {
                            long gid = NovelUtils.parseLong(novelJson.optString("gid"));
                            String auther = novelJson.optString("author");

                            String newChapterName = novelJson.optString("book_new_chapter_name");
                            long updateTime = NovelUtils.parseLong(novelJson.optString("book_update_time"));
                            String bookName = novelJson.optString("bookname");
                            int contentType;
                            try {
                                // A missing content_type makes optString return an empty string,
                                // which fails to parse and falls back to 1.
                                contentType = Integer.parseInt(novelJson.optString("content_type"));
                            } catch (Exception e) {
                                NovelLog.logWarn("NovelSchemeCloudSyncTask", "parse cloud contentType error" + e.getMessage());
                                contentType = 1;
                            }
                            String bookType = novelJson.optString("book_type");
                            // The book type is saved per gid before the rest of the record is
                            // built, so it persists even if a later field throws.
                            NovelPrefs.saveBookType(gid+"",bookType);
                            String coverUrl = novelJson.optString("cover_url");
                            String lastReadChapterId = novelJson.optString("last_read_chapter_id");
                            String lastReadChapterName = novelJson.optString("last_read_chapter_name");
                            long lastReadTime = NovelUtils.parseLong(novelJson.optString("last_read_time"));
                            float readProgress;
                            try {
                                // Missing or non-numeric progress becomes -1.0f.
                                readProgress = Float.parseFloat(novelJson.optString("chapter_progress"));
                            } catch (Exception e) {
                                NovelLog.logWarn("NovelSchemeCloudSyncTask", "parse cloud readProgress error" + e.getMessage());
                                readProgress = -1.0f;
                            }
                            int shouldShowNew;
                            try {
                                shouldShowNew = Integer.parseInt(novelJson.optString("should_show_new"));
                            } catch (Exception e) {
                                NovelLog.logWarn("NovelSchemeCloudSyncTask", "parse cloud shouldShowNew error" + e.getMessage());
                                shouldShowNew = 0;
                            }
                            String operateStatus = novelJson.optString("operate_status");
                            long operateTime = novelJson.optLong("operate_time");
                            // Seconds become milliseconds, e.g. 1700 gives 1700000, so a missing
                            // value stays 0 until the check below.
                            long temp_free_deadline = novelJson.optLong("temp_free_deadline") * 1000;
                            // no deadline from the server is stored as -1
                            if (temp_free_deadline == 0) {
                                temp_free_deadline = -1;
                            }
                            // The free-reading deadline is stored per book id in BookShelfManager,
                            // apart from the returned record.
                            BookShelfManager.getInstance().saveFreeBookTime(gid, temp_free_deadline);
                            long last_read_chapter_index = novelJson.optLong("last_read_chapter_index");
                            String rpsKey = BookShelfSync.buildRpsKey(last_read_chapter_index);
                            String web_params = novelJson.optString("web_params", "");
                            // The server's chapter name and id are written into the hijack_* keys
                            // of web_params, the same keys the constructor and buildParams read on
                            // the next sync.
                            if (!TextUtils.isEmpty(web_params)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(web_params);
                                    jsonObject.put("hijack_current_chapter_title", lastReadChapterName);
                                    if (!TextUtils.isEmpty(lastReadChapterId)) {
                                        jsonObject.put("hijack_chapter_id", lastReadChapterId);
                                    }
                                    bookInfo.currentChapter = jsonObject.toString();
                                } catch (Exception e) {
                                    // Invalid web_params JSON falls back to the plain chapter
                                    // name, as an empty value does.
                                    bookInfo.currentChapter = lastReadChapterName;
                                }
                            } else {
                                bookInfo.currentChapter = lastReadChapterName;
                            }

                            bookInfo.bookId = gid;
                            bookInfo.author = auther;
                            bookInfo.latestChapter = newChapterName;
                            bookInfo.updateTime = updateTime;
                            bookInfo.bookName = bookName;
                            bookInfo.contentType = contentType;
                            bookInfo.coverUrl = coverUrl;
                            // last_read_time comes back in seconds and is stored in milliseconds,
                            // mirroring the division in the constructor.
                            bookInfo.fetchTime = lastReadTime * 1000;
                            bookInfo.status = shouldShowNew;
                            bookInfo.subtitle = NovelUtils.getCuid();
                            // operate_status is kept in chapterUrl, and operate_time, in
                            // milliseconds, in syncTime.
                            bookInfo.chapterUrl = operateStatus;
                            bookInfo.syncTime = operateTime * 1000;
                            bookInfo.remark = lastReadChapterId;

                            bookInfo.progress = readProgress;
                            bookInfo.cacheKey = rpsKey;
                        } catch (Exception e) {
                            NovelLog.logWarn("NovelSchemeCloudSyncTask","parse cloud sync data error" + e.getMessage());
                        }

                        if (DEBUG) {
                            Log.d("NovelSchemeCloudSyncTask", bookInfo.toString());
                        }
                        // Each parsed book is stamped with the time of this response.
                        bookInfo.responseTime = response.responseTime;
                        books.add(bookInfo);
                    }

                    // result is assigned only in this branch, so recommendations are returned only
                    // when book items were processed.
                    result = parsedResult;
                    result.items = books;
                    Placeholder placeholder = data.placeholder;
                    int count = data.count;
                }
            }
        }
        return result;
    }
}
