package app.ad.inner.widget.sub.action.video.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.anim.layer.AdViewFactory;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdCache implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public AdCache(NovelAdJiliVideoView v) {
        this.videoView = v;
    }

    @Override
    public void onClick(View v) {
        // The click is reported as HOT_AREA only if ad data exists; handleAdClick runs either way
        // (with no ad data it does nothing).
        if (NovelAdJiliVideoView.getAdData(videoView) != null) {
            AdViewFactory.reportClick(NovelAdJiliVideoView.getViewContext(videoView),
                    PageType.NAVIDEO,
                    AdPosition.HOT_AREA,
                    NovelAdJiliVideoView.getAdData(videoView).clickUrl);
        }
        NovelAdJiliVideoView.handleAdClick(videoView);
    }

}
