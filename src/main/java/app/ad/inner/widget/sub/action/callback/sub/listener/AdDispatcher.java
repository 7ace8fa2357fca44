package app.ad.inner.widget.sub.action.callback.sub.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import app.ad.inner.widget.sub.action.callback.handler.CardActionHandler;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

/**
 * Download Button Callback
 */
public class AdDispatcher implements NovelAdVvBottomDownloadBtnView.OnDownloadClickListener {
    public final CardActionHandler target;

    public AdDispatcher(NovelAdVvCardViewLarge src, CardActionHandler target) {
        this.target = target;
    }

    /**
     * A null target makes the click a no-op. Otherwise the ad url is set to "addetailurl" and a
     * button event is reported for the novel detail page.
     */
    @Override
    public void onButtonClick() {
        if (target != null) {
            target.setAdUrl("addetailurl");
            target.reportEvent(PageType.NOVELDETAIL, AdPosition.BUTTON);
        }
    }

}
