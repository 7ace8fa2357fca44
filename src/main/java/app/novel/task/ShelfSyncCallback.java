package app.novel.task;

import java.util.List;

import ad.response.AbstractNovelModel;
import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;

/** The reply to syncing a list of shelf books: the pending sync is counted off. */
public final class ShelfSyncCallback implements Callback2<String> {
    public final boolean downloadFlag;
    public final List<AbstractNovelModel> items;

    public ShelfSyncCallback(boolean downloadFlag, List<AbstractNovelModel> items) {
        this.downloadFlag = downloadFlag;
        this.items = items;
    }

    @Override
    public void onSuccess(String result) {
        BookShelfSync.decrementPendingCount();
    }

    @Override
    public void onFailure() {
        BookShelfSync.decrementPendingCount();
        NovelLog.logError("NovelCloudSync", "shelf sync failed for " + (items != null ? items.size() : 0) + " books");
    }
}
