/*
 * Delayed check that logs the load state of one page's chapter in a chapter cache and reports a
 * success status when that state is READY.
 */
package app.reader.stats.tasks;

import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.reader.model.PageData;
import app.reader.tail.ReaderLog;

public final class ReadyCheckTask implements Runnable {
    public final PageData pageData;
    public final ChapterModelList chapterCache;

    public ReadyCheckTask(PageData pageData, ChapterModelList chapterCache) {
        this.pageData = pageData;
        this.chapterCache = chapterCache;
    }

    @Override
    public void run() {
        // A missing page or cache ends the check without logging; states other than READY are
        // logged but report nothing.
        if (this.pageData == null || this.chapterCache == null) {
            return;
        }
        ReaderLog.debugWithTag("NovelPerformanceUbc", new StringBuilder("page status:").append(this.chapterCache.getLoadState(this.pageData.key)).append("").toString());
        if (this.chapterCache.getLoadState(this.pageData.key) == LoadState.READY) {
            PerformanceTracker.reportReaderStatus("success", "content");
        }
    }
}
