package app.novel.ad.inner.widget.view.btn.common;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * Posted 50 ms after a download button's animation starts, to show the look of its state.
 */
public class DownloadBtnDelayTask implements Runnable {
    public final DownloadBtnHolder holder;

    public DownloadBtnDelayTask(DownloadBtnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.view.restoreNormalState();
    }
}
