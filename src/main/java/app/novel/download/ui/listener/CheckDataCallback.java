/*
 * Refreshes the download list when an ad result succeeds: the download manager re-reads download
 * status and the activity redraws its footer. This happens only when the screen is still usable
 * and there is queued work. The payload is cast to TaskWrapper before any check, so a payload of
 * another type throws ClassCastException even on a finishing activity.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.NovelDownloadManager;
import lib.ad.inner.stats.event.AdResultCallback;
import app.download.task.TaskWrapper;

public class CheckDataCallback implements AdResultCallback {
    public final NovelDownloadListActivity activity;

    public CheckDataCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        TaskWrapper wrapper = (TaskWrapper) data;
        // Refreshes only with a manager, a live activity and a non-empty static downloadQueue;
        // null counts as empty.
        if (NovelDownloadListActivity.getDownloadManager(activity) != null && !activity.isFinishing()
                && NovelDownloadManager.downloadQueue != null && NovelDownloadManager.downloadQueue.size() > 0) {
            // The manager is looked up again here, not kept from the check, and status is
            // refreshed before the footer is redrawn.
            NovelDownloadListActivity.getDownloadManager(activity).refreshDownloadStatus();
            activity.refreshFooter();
        }
    }
}
