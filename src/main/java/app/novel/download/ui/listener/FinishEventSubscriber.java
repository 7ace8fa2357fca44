/*
 * Reacts to the download-finish event by logging it, hiding the activity's cover and then
 * refreshing the bottom VIP area.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.detail.NovelLog;
import app.download.task.AbstractButtonTask;
import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

public class FinishEventSubscriber implements AdResultCallback {

    public final NovelDownloadListActivity activity;

    public FinishEventSubscriber(NovelDownloadListActivity novelDownloadListActivity) {
        this.activity = novelDownloadListActivity;
    }

    @Override
    public void onEvent(Object obj) {
        AbstractButtonTask abstractButtonTask = (AbstractButtonTask) obj;
        NovelLog.logDebug(NovelDownloadListActivity.TAG, "NovelDownloadFinishEvent");
        // The cover is hidden before the VIP area is refreshed, so the refresh runs with the cover
        // already set to GONE.
        this.activity.setCoverVisibility(View.GONE);
        NovelDownloadListActivity.refreshBottomVip(this.activity);
    }
}
