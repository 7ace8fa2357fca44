/*
 * Listens for the catalog task that LastPageUtils.loadLastPageData starts. Once the chapter list
 * has grown beyond the size recorded when loading began, it queues an immediate online chapter
 * load for the given last-page index. That chapter task reports to a ReaderResetListener, which
 * resets and repaints the reader widget.
 */
package app.core.reader.main.ui.lastpage;

import android.content.Context;
import android.util.Log;

import app.reader.download.DownloadPriority;

import app.cache.task.CacheTask;
import app.cache.task.TaskListener;
import app.book.sync.CatalogLoadManager;
import app.book.sync.LoadOnlineChapterTask;

import app.cache.ChapterModelList;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public final class LastPageLoader implements TaskListener {

    public final ChapterModelList reader;
    public final int catalogSize;
    public final Context context;
    public final Book book;
    public final CatalogLoadManager dataManager;

    public LastPageLoader(ChapterModelList reader, int catalogSize, Context context, Book book, CatalogLoadManager dataManager) {
        super();
        this.reader = reader;
        this.catalogSize = catalogSize;
        this.context = context;
        this.book = book;
        this.dataManager = dataManager;
    }

    @Override
    public void onEvent(int type, Object... params) {
        // Only type 0 events with exactly one parameter go on. That parameter must be an Integer
        // index, or the cast below throws.
        if (type != 0 || params == null || params.length != 1) {
            return;
        }

        // Nothing to load unless the catalog grew past the size recorded before loading.
        if (reader.bookDirectory.chapters.size() <= catalogSize) {
            return;
        }

        int lastPageIndex = (int) params[0];
        try {
            // Only a CachedCharStorageException from building or queuing the task is caught and
            // logged, and the event is then dropped.
            String key = CacheTask.buildKey(book.getNovelId(), catalogSize, book.getReadType(), 3);
            LoadOnlineChapterTask task = new LoadOnlineChapterTask(context, key, book, lastPageIndex, 2, reader, new ReaderResetListener(this));
            dataManager.load(1, book.getNovelId(), DownloadPriority.ONLINEIMMEDIATELY, task, false);
        } catch (CachedCharStorageException e) {
            Log.e("LastPageLoader", "Failed to load chapter after last page", e);
        }
    }
}
