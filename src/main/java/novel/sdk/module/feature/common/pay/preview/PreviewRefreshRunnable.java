package novel.sdk.module.feature.common.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/** Brings the pay preview's count-down and buy-more area up to date. */
public class PreviewRefreshRunnable implements Runnable {
    public final PayPreviewManager manager;

    public PreviewRefreshRunnable(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PayPreviewManager.refreshCountDownView(manager);
        PayPreviewManager.refreshBuyMoreState(manager);
    }
}
