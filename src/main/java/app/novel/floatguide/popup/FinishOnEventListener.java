/*
 * Ad event callback that ends the held guide activity when an event arrives; the payload is cast
 * to a download task but not otherwise used.
 */
package app.novel.floatguide.popup;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.download.task.ApkDownloadTask;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishOnEventListener implements AdResultCallback {
    public final NovelFloatGuideActivity activity;

    public FinishOnEventListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object data) {
        // Event data of another type throws ClassCastException here, before finish is reached;
        // null passes the cast.
        ApkDownloadTask task = (ApkDownloadTask) data;
        activity.finish();
    }
}
