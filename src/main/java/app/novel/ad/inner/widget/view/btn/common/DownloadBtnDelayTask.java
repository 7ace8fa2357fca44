package app.novel.ad.inner.widget.view.btn.common;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * Posted 50 ms after a download button's animation starts, to restore its normal look.
 */
public class DownloadBtnDelayTask implements Runnable {
    public final DownloadBtnHolder holder;

    public DownloadBtnDelayTask(DownloadBtnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        NovelAdInnerDownloadBtnView.restoreNormalState(this.holder.view);
    }
}
