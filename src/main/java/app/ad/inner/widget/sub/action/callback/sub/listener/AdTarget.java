/*
 * Handles a click from the download button's listener interface. It tags the BottomActionHandler
 * with "addetailurl" and reports a novel detail page event at the button position.
 */
package app.ad.inner.widget.sub.action.callback.sub.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.ad.inner.widget.sub.action.callback.handler.BottomActionHandler;
import app.stats.report.AdPosition;
import app.stats.report.PageType;

/**
 * Detail button listener
 */
public class AdTarget implements NovelAdVvBottomDownloadBtnView.OnDownloadClickListener {

    public final BottomActionHandler target;

    public AdTarget(NovelAdVvBottomViewLarge src, BottomActionHandler target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        // A null handler makes the click a no-op.
        if (target != null) {
            target.setAdUrl("addetailurl");
            target.reportEvent(PageType.NOVELDETAIL, AdPosition.BUTTON);
        }
    }
}
