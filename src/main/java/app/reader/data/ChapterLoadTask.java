/*
 * Runnable that answers a chapter request. Unless forceRefresh is set, it returns the repository's
 * plugin info when that is present. Otherwise it asks the shared repository to load chapterId from
 * the server, and the same callback gets either result.
 */
package app.reader.data;

import app.reader.callback.ResultCallback;
import app.reader.BookInfo;
import app.reader.ReaderPluginInfo;

public class ChapterLoadTask implements Runnable {
    public final boolean forceRefresh;
    public final BookInfo bookInfo;
    public final ResultCallback callback;
    public final long chapterId;

    public ChapterLoadTask(PiratedCatalogLoader loader, boolean forceRefresh, BookInfo bookInfo, ResultCallback callback, long chapterId) {
        this.forceRefresh = forceRefresh;
        this.bookInfo = bookInfo;
        this.callback = callback;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        // When forceRefresh is true, the stored plugin info is ignored and the server is always
        // asked.
        if (!forceRefresh) {
            ReaderPluginInfo pluginInfo = ReaderRepositoryHolder.repository.getPluginInfo();
            if (pluginInfo != null) {
                this.callback.onSuccess(pluginInfo);
                return;
            }
        }
        ReaderRepositoryHolder.repository.loadChapterFromServer(chapterId, callback);
    }
}
