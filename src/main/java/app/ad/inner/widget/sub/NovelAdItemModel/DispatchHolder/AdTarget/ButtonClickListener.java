package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import lib.novel.core.business.stat.type.ClickEvent;

/**
 * Logs nothing itself and passes the button position on to the view.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public ButtonClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.handleAdClick(ClickEvent.BUTTON);
    }
}
