/*
 * Handles a tap on the hot area of a NovelAdVideoView by reporting an ad click tagged with the
 * novel-video page type and hot-area position, then passing control to the view's own ad-click
 * handling.
 */
package app.novel.sdk.business.ad.video.view;

import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.anim.layer.AdViewFactory;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdVideoHotAreaClickListener implements View.OnClickListener {
    /**
     * The ad video view supplying the ad data, context and click handling; set once at
     * construction.
     */
    public final NovelAdVideoView view;

    public AdVideoHotAreaClickListener(NovelAdVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Reported as a hot-area click only when ad info exists; handleAdClick runs regardless.
        if (NovelAdVideoView.getAdData(this.view) != null) {
            AdViewFactory.reportClick(NovelAdVideoView.getViewContext(this.view), PageType.NAVIDEO, AdPosition.HOT_AREA, NovelAdVideoView.getAdData(this.view).extInfo);
        }
        NovelAdVideoView.handleAdClick(this.view);
    }
}
