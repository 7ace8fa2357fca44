package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import android.view.View;

import app.anim.layer.AdViewFactory;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class RewardCloseClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public RewardCloseClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Runs before any null check, so closeTipsDialog must be set here.
        videoView.closeTipsDialog.dismiss();
        if (videoView.videoPlayer != null) {
            videoView.videoPlayer.setPaused(false);
        }
        // With no ad data, nothing is logged, but the dismiss and the call above
        // have already run.
        if (videoView.adData == null) {
            return;
        }
        AdViewFactory.logRewardClick(videoView.adData.sceneType, videoView.getOrientation(videoView.adData), videoView.adData.logParams, videoView.sourceTag);
    }
}
