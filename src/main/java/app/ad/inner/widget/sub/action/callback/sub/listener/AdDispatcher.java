package app.ad.inner.widget.sub.action.callback.sub.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import app.stats.report.AdPosition;
import app.stats.report.PageType;

/**
 * Download Button Callback
 */
public class AdDispatcher implements NovelAdVvBottomDownloadBtnView.OnDownloadClickListener {
    public final app.ad.inner.widget.sub.action.callback.binding.AdDispatcher target;

    public AdDispatcher(NovelAdVvCardViewLarge src, app.ad.inner.widget.sub.action.callback.binding.AdDispatcher target) {
        this.target = target;
    }

    /**
     * A null target makes the click a no-op. Otherwise an "addetailurl" click and a
     * button event are reported for the novel detail page.
     */
    @Override
    public void onClick() {
        if (target != null) {
            target.reportClick("addetailurl");
            target.reportAdEvent(PageType.NOVELDETAIL, AdPosition.BUTTON);
        }
    }

}
