/*
 * Singleton entry point for fetching last-page data when no command URL is cached yet.
 * requestLastPage queues a BookInfoPrepareTask on the shared catalog load manager. Its
 * BookEventHandler later feeds the result into the reader host and shows the page. getLastPageCmd
 * reads the cached command URL from that host, or returns null without one.
 */
package app.core.reader.main.ui.lastpage;

import android.content.Context;
import android.util.Log;

import app.browser.kernel.ReaderUtils;
import app.reader.download.DownloadPriority;
import app.reader.menu.ReaderHelper;

import app.cache.task.CacheTask;
import app.book.sync.BookInfoPrepareTask;
import app.book.sync.CatalogLoadManager;

import app.reader.control.ReadController;
import app.cache.ChapterModelList;

import org.geometerplus.fbreader.book.Book;

public class LastPageManager {
    public static LastPageManager instance;

    public String getLastPageCmd() {
        ReadController bookInfo = ReaderHelper.getReaderHost();
        if (bookInfo == null) {
            return null;
        }
        return bookInfo.commandUrl;
    }

    public void requestLastPage(ChapterModelList reader) {
        Log.d("lastPage", "requestLastPageData");
        ReadController bookInfo = ReaderHelper.getReaderHost();
        Context context = ReaderHelper.getWidgetContext();
        CatalogLoadManager dataManager = ReaderUtils.getVoiceDataCache(context);
        // Returns silently when the reader host, the widget context, the data manager or the
        // host's book is missing, so no request is queued.
        if (bookInfo == null
                || context == null
                || dataManager == null) {
            return;
        }
        Book book = bookInfo.book;
        if (book == null) {
            return;
        }
        String key = CacheTask.buildFileKey(book.getNovelId(), book.getReadType(), 5, true);
        BookInfoPrepareTask task = new BookInfoPrepareTask(context, key, book, reader, new BookEventHandler());
        dataManager.load(1, book.getNovelId(), DownloadPriority.LAST_PAGE_DATA, task, false);
    }

    public static LastPageManager getInstance() {
        // The second null check under the class lock stops a thread that waited on the lock from
        // replacing an instance created in the meantime.
        if (instance == null) {
            synchronized (LastPageManager.class) {
                if (instance == null) {
                    instance = new LastPageManager();
                }
            }
        }
        return instance;
    }
}
