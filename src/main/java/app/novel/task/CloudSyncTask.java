package app.novel.task;

import ad.response.AbstractNovelModel;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;

/** The reply to syncing one book's reading progress: the pending sync is counted off. */
public final class CloudSyncTask implements Callback2<String> {
    public final boolean fromReader;
    public final AbstractNovelModel book;

    public CloudSyncTask(boolean fromReader, AbstractNovelModel book) {
        this.fromReader = fromReader;
        this.book = book;
    }

    @Override
    public void onSuccess(String result) {
        BookShelfSync.decrementPendingCount();
    }

    @Override
    public void onFailure() {
        BookShelfSync.decrementPendingCount();
        NovelLog.logError("NovelCloudSync", "book sync failed: " + (book != null ? book.bookId : 0L));
    }
}
