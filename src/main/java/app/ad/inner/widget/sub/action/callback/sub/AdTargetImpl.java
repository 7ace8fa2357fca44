/*
 * Runs 50 ms after AdViewRunnable.onFinish and calls refreshTheme on the download button view that
 * callback holds.
 */
package app.ad.inner.widget.sub.action.callback.sub;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

public class AdTargetImpl implements Runnable {
    public final AdViewRunnable viewRunnable;

    public AdTargetImpl(AdViewRunnable src) {
        this.viewRunnable = src;
    }

    @Override
    public void run() {
        viewRunnable.view.refreshTheme();
    }

}
