/*
 * Static helpers for the end of a book. interruptLastPage reads the local catalog size from the
 * open extras JSON and asks the server for the catalog. It hands over a CatalogLoadCallback that
 * later calls showLastPage, which only logs an event. onReadOver checks the book and its gid,
 * sends any problem to reportError, and ends by parsing the book's JSON into a NovelBookInfo.
 * reportError logs the read error and dispatches post event type 1 for the caller's event id.
 */
package app.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;
import app.novel.detail.ReaderStats;
import app.book.db.SearchBoxDownloadDao;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelUtils;
import ad.response.OfflineUrlRecord;
import app.reader.BookInfo;
import app.reader.ReaderManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理末页逻辑
 */
public abstract class LastPageHelper {

    public static final boolean DEBUG = UbcUtils.DEBUG;

    public static void onReadOver(final long postEventId, BookInfo bookInfo) {
        if (bookInfo == null) {
            String errStr = "book null in readover";
            // Error -135 is reported for a null book, with an empty result text.
            reportError(postEventId, "-135", errStr, "");
            return;
        }

        // gid stays -1 unless the string form of bookInfo.gid parses as a long, so a value that
        // fails to parse reaches the -136 report below.
        long gid = -1;
        String gidStr = String.valueOf(bookInfo.gid);
        if (!TextUtils.isEmpty(gidStr)) {
            try {
                gid = Long.valueOf(gidStr);
            } catch (NumberFormatException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        if (gid < 0) {
            String errStr = "gid < 0 in readover";
            reportError(postEventId, "-136", errStr, String.valueOf(gid));
            return;
        }

        NovelBookInfo novelBookInfo = new NovelBookInfo(null, null, -1, null, null);
        novelBookInfo.fromJson(bookInfo.jsonData);
    }

    public static void showLastPage() {
        CursorCloser.logEvent("callshowlastpage", "");
    }

    /**
     * Logs the read error, then posts event type 1 with no arguments for postEventId. The event is
     * only posted if the reader has a post-event dispatcher registered.
     */
    public static void reportError(final long postEventId, String errorCode, String struts, String res) {
        Context ctx = UbcUtils.getContext();

        ReaderStats.logReadError(errorCode, struts, res, "");
        // The reader manager is fetched with the application context from UbcUtils, so the caller
        // supplies only the event id.
        ReaderManager readerManager = ReaderManager.getInstance(ctx);
        Object[] args = new Object[0];
        readerManager.dispatchPostEvent(postEventId, 1, args);
    }

    public static void interruptLastPage(String openExtras) {
        NovelLog.logDebug("lastPageInHost", "interruptLastPage");
        long id = NovelUtils.getCatalogUpdateTime();
        OfflineUrlRecord record = SearchBoxDownloadDao.getInstance().findDownloadById(id);
        // The record is looked up by the catalog update time, and whether it has a visible
        // download is passed on to the catalog request.
        boolean catalogisdownloading = SearchBoxDownloadDao.getInstance().hasVisibleDownload(record);

        // -1 stands for an unknown local size and stays so when the extras are empty or invalid
        // JSON. optInt yields 0 when old_catalog_size is absent, so any non-empty remote catalog
        // then leads to the update toast.
        int localCatalogSize = -1;
        if (!TextUtils.isEmpty(openExtras)) {
            try {
                JSONObject json = new JSONObject(openExtras);
                localCatalogSize = json.optInt("old_catalog_size");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CatalogLoadCallback callback = new CatalogLoadCallback(localCatalogSize);
        DataServiceCallbackImpl.loadCatalogFromServer2(-1, NovelUtils.getCatalogUpdateTime(), "",
                2, "load_catalog_for_last_page", callback, catalogisdownloading);
    }

}
