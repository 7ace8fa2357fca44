/*
 * Handles taps on the reward video ad's download button, where tailButton tells the tail button
 * from the detail button. handleClick fires the click-URL tracking first. Then, only when the view
 * has ad data, it sends a stats click report and an "encourage" event. Impression tracking on the
 * view runs last, on every click.
 */
package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.sdk.download.listener.impl.video.ad.DownloadClickHandler;
import novel.sdk.ad.ui.event.bus.AdEventDispatcher;
import novel.sdk.ad.util.JiliAdUtils;

import app.novel.reader.NovelAdHelper;
import app.stats.report.StatsReporter;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class DownloadButtonListener implements NovelAdJiliVideoDownloadBtnView.DownloadStateListener, DownloadClickHandler {
    public final NovelAdJiliVideoView videoView;
    /**
     * When true, the click is reported at TAIL_BUTTON with page label "lastpage". When false, it
     * is reported at BUTTON with label "addetailurl".
     */
    public final boolean tailButton;

    public DownloadButtonListener(NovelAdJiliVideoView videoView, boolean tailButton) {
        this.videoView = videoView;
        this.tailButton = tailButton;
    }

    @Override
    public void handleClick() {
        // Runs before the ad-data check, so click URLs are tracked even when the view has no ad
        // data.
        NovelAdHelper.trackClickUrls();
        if (NovelAdJiliVideoView.getAdData(videoView) != null) {
            StatsReporter.reportClick(PageType.NAVIDEO, this.tailButton ? AdPosition.TAIL_BUTTON : AdPosition.BUTTON, NovelAdJiliVideoView.getAdData(videoView).extInfo);
            // The tail button and the detail button are reported under different pages
            if (this.tailButton) {
                AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "click", "afd", JiliAdUtils.getPositionTag(NovelAdJiliVideoView.getAdData(videoView).sceneType), "lastpage", null, "encourage");
            } else {
                AdEventDispatcher.trackEvent(JiliAdUtils.getSourceTag(true), "click", "afd", JiliAdUtils.getPositionTag(NovelAdJiliVideoView.getAdData(videoView).sceneType), "addetailurl", null, "encourage");
            }
        }
        // Sits outside the null check, so it runs after any reporting above, with or without ad
        // data.
        videoView.trackImpressions();
    }
}
