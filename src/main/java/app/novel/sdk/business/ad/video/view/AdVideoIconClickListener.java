/*
 * Handles a tap on the icon of a NovelAdVideoView by reporting an ad click with the novel-video
 * page type and icon position, then letting the view run its own ad-click handling.
 */
package app.novel.sdk.business.ad.video.view;

import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.anim.layer.AdViewFactory;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

public class AdVideoIconClickListener implements View.OnClickListener {
    /**
     * The ad video view that supplies ad data, context and click handling; fixed at construction.
     */
    public final NovelAdVideoView view;

    public AdVideoIconClickListener(NovelAdVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The click is reported only when ad info is present, but handleAdClick runs either way.
        if (NovelAdVideoView.getAdData(this.view) != null) {
            AdViewFactory.reportClick(NovelAdVideoView.getViewContext(this.view), PageType.NAVIDEO, AdPosition.ICON, NovelAdVideoView.getAdData(this.view).extInfo);
        }
        NovelAdVideoView.handleAdClick(this.view);
    }
}
