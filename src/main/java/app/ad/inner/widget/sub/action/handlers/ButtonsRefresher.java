package app.ad.inner.widget.sub.action.handlers;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * Highlights the detail and download buttons held in the hv controller's static fields. Each field
 * is read and null-checked on its own, so a missing button does not stop the other from being
 * highlighted.
 */
public final class ButtonsRefresher implements Runnable {

    @Override
    public void run() {
        NovelAdInnerDetailBtnView detailBtnView = NovelAdHvController.mDetailBtnView;
        if (detailBtnView != null) {
            detailBtnView.highlight();
        }
        NovelAdInnerDownloadBtnView downloadBtnView = NovelAdHvController.mDownloadBtnView;
        if (downloadBtnView != null) {
            downloadBtnView.highlight();
        }
    }
}
