package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.stats.report.AdPosition;

/**
 * Logs nothing itself and passes AdPosition.BUTTON on to the view.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public ButtonClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.VFDR9iĈVFDR9iିĈ(AdPosition.BUTTON);
    }
}
