/*
 * Highlights the detail and download buttons held in the cover controller's static fields. Each is
 * read and null-checked separately, so one missing button never prevents the other from being
 * highlighted.
 */
package app.ad.inner.widget.sub.action.handlers;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public final class ViewButtonsRefresher implements Runnable {

    @Override
    public void run() {
        NovelAdInnerDetailBtnView detailBtnView = NovelAdInnerCoverController.detailBtnView;
        if (detailBtnView != null) {
            detailBtnView.highlight();
        }
        NovelAdInnerDownloadBtnView downloadBtnView = NovelAdInnerCoverController.downloadBtnView;
        if (downloadBtnView != null) {
            downloadBtnView.highlight();
        }
    }
}
