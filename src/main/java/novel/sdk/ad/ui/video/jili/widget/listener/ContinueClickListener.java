package novel.sdk.ad.ui.video.jili.widget.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/** "Continue watching" in the close tips: the dialog goes and the video plays on. */
public class ContinueClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView view;

    public ContinueClickListener(NovelAdJiliVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.closeTipsDialog != null) {
            view.closeTipsDialog.dismiss();
        }
        if (view.videoPlayer != null) {
            view.videoPlayer.setPaused(false);
        }
    }
}
