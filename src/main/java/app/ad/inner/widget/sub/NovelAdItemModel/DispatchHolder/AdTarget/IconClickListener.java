/*
 * Reports a click on the video ad's icon, then hands the click to the view through handleAdClick.
 * The report uses the NAVIDEO page, the ICON position and the ad data's extInfo. The code differs
 * from the hot-area listeners only in the reported position.
 */
package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import android.view.View;

import app.stats.report.StatsReporter;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class IconClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; onClick reads its ad data and passes the click to it.
     */
    public final NovelAdJiliVideoView videoView;

    public IconClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Logging is skipped when getAdData(videoView) is null, but handleAdClick below still
        // runs on every click.
        if (NovelAdJiliVideoView.getAdData(videoView) != null) {
            StatsReporter.reportClick(PageType.NAVIDEO, AdPosition.ICON, NovelAdJiliVideoView.getAdData(videoView).extInfo);
        }
        NovelAdJiliVideoView.handleAdClick(videoView);
    }
}
