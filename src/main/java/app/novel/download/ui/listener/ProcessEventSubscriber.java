/*
 * Subscriber for the download-progress event that casts the event object and logs the event under
 * the activity's tag.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.detail.NovelLog;
import app.download.task.AbstractDownloadTask;
import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

public class ProcessEventSubscriber implements AdResultCallback {

    public final NovelDownloadListActivity activity;

    public ProcessEventSubscriber(NovelDownloadListActivity novelDownloadListActivity) {
        this.activity = novelDownloadListActivity;
    }

    @Override
    public void onEvent(Object obj) {
        // The cast requires the event object to be an AbstractDownloadTask or null, and any other
        // type fails with ClassCastException.
        AbstractDownloadTask abstractDownloadTask = (AbstractDownloadTask) obj;
        NovelLog.logDebug(NovelDownloadListActivity.TAG, "NovelDownloadProcessEvent");
        throw null;
    }
}
