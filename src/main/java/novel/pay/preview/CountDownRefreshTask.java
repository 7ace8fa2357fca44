/*
 * Runnable that updates the pay preview through the timer's manager, in this order: it redraws the
 * countdown view, hides the buy-more tips, then recomputes the buy-more state.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class CountDownRefreshTask implements Runnable {
    public final PayPreviewCountDownTimer timer;

    public CountDownRefreshTask(PayPreviewCountDownTimer payPreviewCountDownTimer) {
        this.timer = payPreviewCountDownTimer;
    }

    @Override
    public void run() {
        PayPreviewManager.refreshCountDownView(this.timer.manager);
        PayPreviewManager.hideBuyMoreTips(this.timer.manager);
        PayPreviewManager.refreshBuyMoreState(this.timer.manager);
    }
}
