/*
 * Handles a tap on the video ad's hot area and then passes the click on to the view. The stats
 * report goes out only when the view has ad data. It uses the NAVIDEO page, the HOT_AREA position
 * and the ad data's extInfo.
 */
package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import android.view.View;

import app.stats.report.StatsReporter;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class HotAreaTapListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public HotAreaTapListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // handleAdClick below runs on every click, even when logging is skipped.
        if (NovelAdJiliVideoView.getAdData(videoView) != null) {
            StatsReporter.reportClick(PageType.NAVIDEO, AdPosition.HOT_AREA, NovelAdJiliVideoView.getAdData(videoView).extInfo);
        }
        // Called through the static form that takes the view as its argument.
        NovelAdJiliVideoView.handleAdClick(videoView);
    }
}
