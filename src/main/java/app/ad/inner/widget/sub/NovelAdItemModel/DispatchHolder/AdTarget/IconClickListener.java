package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import android.view.View;

import app.anim.layer.AdViewFactory;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/**
 * Reports under AdPosition.ICON.
 */
public class IconClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public IconClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Logging is skipped when ikruDĜikruDʁĜ(videoView) is null, but xkDNĐxkDNୖĐ below still
        // runs on every click.
        if (NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView) != null) {
            AdViewFactory.logClick(NovelAdJiliVideoView.QkW1eKĀQkW1eKՍĀ(videoView),
                    PageType.NAVIDEO, AdPosition.ICON, NovelAdJiliVideoView.ikruDĜikruDʁĜ(videoView).q);
        }
        NovelAdJiliVideoView.xkDNĐxkDNୖĐ(videoView);
    }
}
