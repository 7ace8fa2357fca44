/*
 * Handles the open-VIP event by logging it and then asking the download list presenter to open VIP
 * for the activity's book id.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.detail.NovelLog;
import app.download.task.ApkDownloadTask;
import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

public class OpenVipEventSubscriber implements AdResultCallback {

    public final NovelDownloadListActivity activity;

    public OpenVipEventSubscriber(NovelDownloadListActivity novelDownloadListActivity) {
        this.activity = novelDownloadListActivity;
    }

    @Override
    public void onEvent(Object obj) {
        ApkDownloadTask apkDownloadTask = (ApkDownloadTask) obj;
        NovelLog.logDebug(NovelDownloadListActivity.TAG, "NovelDownloadOpenVipEvent");
        // When there is no presenter, the event is only logged. The presenter is looked up twice:
        // once for the null check and once for the call.
        if (NovelDownloadListActivity.getPresenter(this.activity) != null) {
            NovelDownloadListActivity.getPresenter(this.activity).openVip(NovelDownloadListActivity.getActivityBookId(this.activity));
        }
    }
}
