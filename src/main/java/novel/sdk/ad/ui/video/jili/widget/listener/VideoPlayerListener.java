package novel.sdk.ad.ui.video.jili.widget.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.stats.report.PageType;
import lib.novel.core.ad.base.video.NovelAdVideoPlayer;
import lib.novel.core.log.model.type.AdActionType;
import novel.sdk.ad.util.JiliAdUtils;

/**
 * The reward video screen hears its player: once the video has played to the end the reward is
 * earned, so leaving no longer asks first (the close then credits the reward); a video that cannot
 * play shows the error panel.
 */
public class VideoPlayerListener implements NovelAdVideoPlayer.PlayerListener {
    public final NovelAdJiliVideoView view;

    public VideoPlayerListener(NovelAdJiliVideoView view) {
        this.view = view;
    }

    @Override
    public void onProgress(int positionMs, int durationMs) {
    }

    @Override
    public void onCompleted() {
        view.exitTipsShown = true;
        if (view.closeTipsDialog != null && view.closeTipsDialog.isShowing()) {
            view.closeTipsDialog.dismiss();
        }
        if (view.adData != null) {
            JiliAdUtils.reportEvent(view.context, AdActionType.VIDEO_COMPLETED, PageType.NAVIDEO, view.adData.extInfo);
        }
    }

    @Override
    public void onError() {
        view.showErrorView();
    }
}
