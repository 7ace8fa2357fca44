package app.novel.task;

import app.core.novel.feature.task.base.Callback2;
import app.novel.detail.NovelLog;

/**
 * The reply to uploading the whole local shelf: the shelf is then fetched again for the caller's
 * callback (a failed upload is the caller's failure).
 */
public final class SyncCallbackWrapper implements Callback2<String> {
    public final Callback2 listener;
    public final boolean accountChanged;
    public final String serverSource;
    public final boolean showLoading;

    public SyncCallbackWrapper(Callback2 listener, boolean accountChanged, String serverSource, boolean showLoading) {
        this.listener = listener;
        this.accountChanged = accountChanged;
        this.serverSource = serverSource;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(String result) {
        BookShelfSync.decrementPendingCount();
        BookShelfSync.fetchShelf(listener, accountChanged, serverSource, showLoading);
    }

    @Override
    public void onFailure() {
        BookShelfSync.decrementPendingCount();
        NovelLog.logError("NovelCloudSync", "shelf upload failed");
        if (listener != null) {
            listener.onFailure();
        }
    }
}
