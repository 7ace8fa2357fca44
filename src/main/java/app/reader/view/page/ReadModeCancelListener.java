/*
 * Handles the reader menu being cancelled. It first flags the widget's overlay as dismissed, then
 * checks the book open in the global ReadController to decide whether the widget must be reset and
 * repainted from the chapter store.
 */
package app.reader.view.page;

import app.reader.callback.ReaderBridge;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.sync.CatalogLoadManager;
import app.browser.kernel.ReaderUtils;
import app.cache.ChapterModelList;
import app.cache.ReadType;
import app.cache.task.CacheTask;
import app.reader.control.ReadController;
import app.reader.menu.CancelCallback;
import app.reader.model.PageInfo;

/**
 * When the menu is cancelled on a book that is not plain offline, it re-renders the widget if the
 * chapter store is marked dirty (a reload of the current chapter is pending) and its key is queued.
 */
public class ReadModeCancelListener implements CancelCallback {
    public final ZLAndroidWidget widget;

    public ReadModeCancelListener(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override // app.reader.menu.CancelCallback
    public void onCancel() {
        CatalogLoadManager onlineCache;
        // The overlay flag is set for every book, before any of the read-type checks below.
        if (ZLAndroidWidget.getOverlay(this.widget) != null) {
            ZLAndroidWidget.getOverlay(this.widget).menuDismissed = true;
        }
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController != null && readController.modelHost != null) {
            Book book = readController.book;
            boolean isOffline = true;
            // A missing book counts as not offline, so the chapter-store check still runs for it.
            if (book == null || book.getReadType() != ReadType.PLAIN_OFFLINE) {
                isOffline = false;
            }
            if (!isOffline) {
                PageInfo pageInfo = (PageInfo) readController.modelHost;
                ChapterModelList cacheEntry = pageInfo.chapterStore;
                if (!(cacheEntry == null || (onlineCache = ReaderUtils.getVoiceDataCache(this.widget.getContext())) == null)) {
                    ChapterModelList entry = cacheEntry;
                    if (entry.dirty) {
                        String key = CacheTask.buildKey(entry.modelId, pageInfo.getChapterIndex(), entry.readType, 4);
                        // If the voice data cache has no current task, the key is treated as
                        // queued and the redraw goes ahead.
                        boolean isInPriorityQueue = true;
                        if (onlineCache.currentTask != null) {
                            isInPriorityQueue = onlineCache.currentTask.isQueued(key);
                        }
                        if (isInPriorityQueue) {
                            // dirty is cleared before redrawing, so a later cancel does not repeat
                            // the reset unless the store is marked dirty again.
                            entry.dirty = false;
                            this.widget.reset();
                            this.widget.repaint();
                        }
                    }
                }
            }
        }
    }
}
