/*
 * Handles a tap on the ad's action button. It pauses playback if the video is playing, then opens
 * the ad's target. Next it reports the click and logs reward click stats, and last it tells the
 * view the button was clicked. The scheme and stats steps run only when the view has ad data.
 */
package app.novel.sdk.business.ad.video.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.scheme.dispatch.SchemeRouter;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.anim.layer.AdViewFactory;

public class AdActionClickListener implements View.OnClickListener {
    public final NovelAdVideoView videoView;

    public AdActionClickListener(NovelAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Pausing first keeps the video from playing on behind whatever the tap opens.
        if (NovelAdVideoView.getPlayer(videoView) != null && NovelAdVideoView.getPlayer(videoView).isPlaying()) {
            NovelAdVideoView.getPlayer(videoView).setPaused(true);
        }

        // Precedence is cmdScheme first, then targetUrl. With neither set, nothing is opened but
        // stats are still sent.
        if (NovelAdVideoView.getAdData(videoView) == null) {
            // No ad data loaded: nothing to open.
        } else if (!TextUtils.isEmpty(NovelAdVideoView.getAdData(videoView).cmdScheme)) {
            SchemeRouter.invoke(NovelAdVideoView.getViewContext(videoView), NovelAdVideoView.getAdData(videoView).cmdScheme);
        } else if (!TextUtils.isEmpty(NovelAdVideoView.getAdData(videoView).targetUrl)) {
            NovelUtils.openLightBrowser(NovelAdVideoView.getAdData(videoView).targetUrl);
        }

        // The same null check is repeated, because the opening and reporting branches are
        // separate.
        if (NovelAdVideoView.getAdData(videoView) != null) {
            AdViewFactory.reportClick(NovelAdVideoView.getViewContext(videoView), PageType.NAVIDEO,
                    AdPosition.BUTTON, NovelAdVideoView.getAdData(videoView).extraParam);
            AdViewFactory.logRewardClickExt(NovelAdVideoView.getAdData(videoView).sceneType,
                    videoView.getStatInfo(NovelAdVideoView.getAdData(videoView)),
                    NovelAdVideoView.getAdData(videoView).logParams,
                    NovelAdVideoView.getAdData(videoView).extraValue, NovelAdVideoView.getStatFrom(videoView));
        }
        // Runs even without ad data, after any opening and reporting.
        videoView.onActionButtonClick();
    }
}
