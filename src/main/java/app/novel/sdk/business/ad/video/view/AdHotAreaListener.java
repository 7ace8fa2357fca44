/*
 * Reports a hot area tap as a HOT_AREA click for the NAVIDEO page, then passes it on to the view's
 * common ad click handling.
 */
package app.novel.sdk.business.ad.video.view;

import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.stats.report.AdPosition;
import app.stats.report.PageType;
import app.anim.layer.AdViewFactory;

public class AdHotAreaListener implements View.OnClickListener {
    public final NovelAdVideoView videoView;

    public AdHotAreaListener(NovelAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Without ad data the report is skipped, because its extra parameter is read from that
        // data.
        if (NovelAdVideoView.getAdData(videoView) != null) {
            AdViewFactory.reportClick(NovelAdVideoView.getViewContext(videoView), PageType.NAVIDEO,
                    AdPosition.HOT_AREA, NovelAdVideoView.getAdData(videoView).extraParam);
        }
        // Always reached, so the view handles the click even with no data loaded.
        NovelAdVideoView.handleAdClick(videoView);
    }
}
