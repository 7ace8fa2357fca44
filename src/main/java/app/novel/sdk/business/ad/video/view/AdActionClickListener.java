package app.novel.sdk.business.ad.video.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.novel.sdk.common.ChapterTailAdData;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import base.ui.scheme.router.ActivityStack;
import app.anim.layer.AdViewFactory;

/**
 * Handles taps on the ad's action button. It pauses playback, opens the ad target, and reports the
 * click.
 */
public class AdActionClickListener implements View.OnClickListener {
    public final NovelAdVideoView videoView;

    public AdActionClickListener(NovelAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Pause before leaving the page so the video does not keep playing behind the opened page.
        if (NovelAdVideoView.getPlayer(videoView) != null && NovelAdVideoView.getPlayer(videoView).isPlaying()) {
            NovelAdVideoView.getPlayer(videoView).pause(true);
        }

        // A scheme takes priority over a URL. With neither one set, nothing opens, but the rest
        // still runs.
        if (!TextUtils.isEmpty(NovelAdVideoView.getAdData(videoView).scheme)) {
            ActivityStack.openScheme(NovelAdVideoView.getViewContext(videoView), NovelAdVideoView.getAdData(videoView).scheme);
        } else if (!TextUtils.isEmpty(NovelAdVideoView.getAdData(videoView).url)) {
            ChapterTailAdData.openLightBrowser(NovelAdVideoView.getViewContext(videoView),
                    NovelAdVideoView.getAdData(videoView).url);
        }

        if (NovelAdVideoView.getAdData(videoView) != null) {
            AdViewFactory.reportClick(NovelAdVideoView.getViewContext(videoView), PageType.NAVIDEO,
                    AdPosition.BUTTON, NovelAdVideoView.getAdData(videoView).extraParam);
            AdViewFactory.logRewardClickExt(NovelAdVideoView.getAdData(videoView).statType,
                    videoView.getStatInfo(NovelAdVideoView.getAdData(videoView)),
                    NovelAdVideoView.getAdData(videoView).statId,
                    NovelAdVideoView.getAdData(videoView).statValue, NovelAdVideoView.getStatFrom(videoView));
        }
        // Runs on every click, whether or not a target was opened.
        videoView.onActionButtonClick();
    }
}
