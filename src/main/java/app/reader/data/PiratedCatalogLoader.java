/*
 * Loads a book's pirated-source catalog. It answers from the catalogs map in
 * ReaderRepositoryHolder.repository when that map holds items for the book, and otherwise submits
 * a background task through CursorCloser. preloadCatalog only signals success, while loadCatalog
 * converts the cached FeedConfig into a ReaderChapterGroup. handleMessage parses JSON messages
 * whose type selects a request, an adjacent-chapter preload or a URL-to-menu mapping action.
 */
package app.reader.data;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.BookInfo;
import app.reader.ReaderChapterGroup;
import app.reader.callback.ResultCallback;
import app.novel.reader.NovelUtils;
import app.novel.piracy.PiratedNovelBridge;
import ad.response.FeedConfig;
import app.novel.detail.NovelLog;

import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * 盗版小说加载服务
 */
public class PiratedCatalogLoader {

    /**
     * 预加载盗版书籍目录
     */
    public static void preloadCatalog(final long bookId, final ResultCallback<ReaderChapterGroup> callback) {
        // Negative ids are rejected with error code 2; an id of 0 passes.
        if (bookId < 0) {
            NovelLog.logDebug("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            if (callback != null) {
                callback.onError(2, "bookid is invalid");
            }
            return;
        }
        ReaderDataRepository repository = ReaderRepositoryHolder.repository;
        ConcurrentHashMap<Long, FeedConfig> catalogs = repository.catalogs;
        FeedConfig cachedConfig = null;
        // A null or empty map counts as a miss, and no lookup is made.
        if (catalogs != null && catalogs.size() > 0) {
            cachedConfig = repository.catalogs.get(bookId);
        }

        // A hit reports success with a null result, because preloading only confirms that the
        // catalog exists; callers get no data from this path.
        if (cachedConfig != null && cachedConfig.getCatalogItems().size() > 0) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // Misses are fetched off-thread: PreloadCatalogTask reads the repository at run time
            // and loads the catalog from the server.
            CursorCloser.submit(new PreloadCatalogTask(bookId, callback), "preloadPiratedCatalog", 1);
        }
    }

    /**
     * 加载盗版目录
     */
    public void loadCatalog(final BookInfo bookInfo, boolean retry, ResultCallback<ReaderChapterGroup> callback) {
        // The callback must be non-null for these early exits, because it is called without a
        // check.
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.bookId)) {
            NovelLog.logDebug("ReaderDataService", "loadPiratedCatalog: bookid is empty");
            callback.onError(2, "bookid is empty");
            return;
        }
        long bookId = NovelUtils.parseBookId(bookInfo.bookId);
        // A negative parsed id is reported as invalid with code 2.
        if (bookId < 0L) {
            NovelLog.logDebug("ReaderDataService", "loadPiratedCatalog: bookid is invalid");
            callback.onError(2, " bookid is invalid");
            return;
        }
        // Books flagged as cached skip the map and read straight from getCatalog, and their
        // bookInfo is not stored on the repository.
        if (bookInfo.cached) {
            FeedConfig config = ReaderRepositoryHolder.repository.getCatalog(bookId);
            ReaderChapterGroup catalog = NovelUtils.transferCatalog(config);
            callback.onSuccess(catalog);
            return;
        }
        ReaderDataRepository repo = ReaderRepositoryHolder.repository;
        // bookInfo is stored on the shared repository before the lookup, so later readers of
        // repo.bookInfo see this book even when the cache answers.
        repo.bookInfo = bookInfo;

        FeedConfig cachedConfig = null;
        ConcurrentHashMap<Long, FeedConfig> catalogs = repo.catalogs;
        if (catalogs != null && catalogs.size() > 0) {
            cachedConfig = repo.catalogs.get(bookId);
        }

        // A cached entry with no items, a failed conversion or a null callback all fall through to
        // a fresh load.
        if (cachedConfig != null) {
            if (cachedConfig.getCatalogItems().size() > 0) {
                ReaderChapterGroup catalog = NovelUtils.transferCatalog(cachedConfig);
                if (catalog != null && callback != null) {
                    callback.onSuccess(catalog);
                    return;
                }
            }
        }

        // MarkMoreMenu carries retry, book, callback and id into the background load submitted
        // under the loadPiratedCatalog tag.
        Runnable loader = new MarkMoreMenu(this, retry, bookInfo, callback, bookId);
        CursorCloser.submit(loader, "loadPiratedCatalog", 1);
    }

    /**
     * Malformed JSON or any other exception is caught and printed, so a bad message has no effect.
     */
    public void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            JSONObject data = json.optJSONObject("data");
            // pirated_just_request forwards a justRequest flag to the bridge only when
            // BookDetailParams holds a hijack id.
            if ("pirated_just_request".equals(type)) {
                String hijackId = BookDetailParams.getInstance().hijackId;
                String bookId = BookDetailParams.getInstance().bookId;
                if (!TextUtils.isEmpty(hijackId)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("justRequest", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PiratedNovelBridge.getInstance().dispatchAction(hijackId, bookId, jsonObject.toString());
                }
            } else if ("pirated_preload_chapter".equals(type)) {
                String url = data.optString("url");
                BookDetailParams.getInstance().preloadAdjacentChapters(url);
            } else if ("pirated_reader_map_url_to_menu".equals(type)) {
                String url = data.optString("url");
                // Empty URLs are dropped before the mapUrlToMenu action is dispatched.
                if (!TextUtils.isEmpty(url)) {
                    PiratedNovelBridge.getInstance().dispatchAction("mapUrlToMenu", url, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
