/*
 * Handles the close control of the ad video's close dialog. It dismisses the dialog, resumes the
 * player and logs a reward click when ad data exists.
 */
package app.novel.sdk.business.ad.video.view;

import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.anim.layer.AdViewFactory;

public class AdCloseClickListener implements View.OnClickListener {
    public final NovelAdVideoView videoView;

    public AdCloseClickListener(NovelAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed without a null check, so the view must have built it before this
        // listener fires.
        NovelAdVideoView.getCloseDialog(videoView).dismiss();

        if (NovelAdVideoView.getPlayer(videoView) != null) {
            NovelAdVideoView.getPlayer(videoView).resume();
        }

        // Without ad data there is nothing to attribute the click to, so only the dismiss and
        // resume happen.
        if (NovelAdVideoView.getAdData(videoView) == null) {
            return;
        }

        AdViewFactory.logRewardClick(NovelAdVideoView.getAdData(videoView).sceneType,
                videoView.getStatInfo(NovelAdVideoView.getAdData(videoView)),
                NovelAdVideoView.getAdData(videoView).logParams, NovelAdVideoView.getStatFrom(videoView));
    }
}
