package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class CountDownRefreshTask implements Runnable {
    public final PayPreviewCountDownTimer timer;

    public CountDownRefreshTask(PayPreviewCountDownTimer payPreviewCountDownTimer) {
        this.timer = payPreviewCountDownTimer;
    }

    @Override
    public void run() {
        PayPreviewManager.refreshCountDownText(this.timer.manager);
        PayPreviewManager.hideBuyMoreViews(this.timer.manager);
        PayPreviewManager.refreshPreview(this.timer.manager);
    }
}
