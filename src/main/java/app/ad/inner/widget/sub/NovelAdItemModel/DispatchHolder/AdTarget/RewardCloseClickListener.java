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
        // Runs before any null check, so J7hqKđJ7hqKؒđ(videoView) must not return null here.
        NovelAdJiliVideoView.J7hqKđJ7hqKؒđ(videoView).dismiss();
        if (NovelAdJiliVideoView.pJ5ASĖpJ5AS၀Ė(videoView) != null) {
            NovelAdJiliVideoView.pJ5ASĖpJ5AS၀Ė(videoView).rK9sRċrK9sRೲċ();
        }
        // With no ikruDĜikruDʁĜ(videoView), nothing is logged, but the dismiss and the call above
        // have already run.
        if (NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView) == null) {
            return;
        }
        AdViewFactory.logRewardClick(NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView).n, videoView.GBDO2RĂGBDO2RʜĂ(NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView)), NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView).l, NovelAdJiliVideoView.rK9sRċrK9sRೲċ(videoView));
    }
}
