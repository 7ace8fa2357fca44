/*
 * Result callback for the chapter preload started by NovelDownloadManager.preloadChapter, which
 * sets the shared downloading flag before loading. Both outcomes clear that flag so another
 * preload can start. On success, a chapter key not yet in the repository cache is queued for
 * caching under its index.
 */
package app.novel.download.manager;

import android.text.TextUtils;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.data.PutCacheTask;
import app.reader.data.ReaderRepositoryHolder;
import app.novel.detail.NovelLog;
import app.reader.ReaderChapterGroup;
import app.reader.callback.ResultCallback;

public final class ChapterPreloadCallback implements ResultCallback<ReaderChapterGroup> {

    public final String chapterKey;
    public final long chapterIndex;

    @Override
    public void onSuccess(ReaderChapterGroup result) {
        // The flag is cleared first, so it is reset even when the key is empty and nothing is
        // cached.
        NovelDownloadManager.setDownloading(false);
        if (!TextUtils.isEmpty(chapterKey)) {
            String key = chapterKey;
            long index = chapterIndex;
            if (TextUtils.isEmpty(key)) {
                NovelLog.logError("ReaderDataService",
                        "loadPiratedChapter: input params is invalid");
                throw null;
            }
            // only queue the chapter when it is not cached yet
            if (ReaderRepositoryHolder.repository.getChapterFromCache(key) == null) {
                CursorCloser.postTask(new PutCacheTask(index, key, null),
                        "preloadTransChapter", 0);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        NovelDownloadManager.downloading = false;
    }

    public ChapterPreloadCallback(String chapterKey, long chapterIndex) {
        this.chapterKey = chapterKey;
        this.chapterIndex = chapterIndex;
    }

}
