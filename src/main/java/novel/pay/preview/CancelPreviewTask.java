/*
 * Runs one tick of the pay preview countdown for the timer's manager. It refreshes the countdown
 * view. Once the countdown is finished, it cancels and clears the stored timer and updates the
 * buy-more tips and state.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class CancelPreviewTask implements Runnable{
	public final PayPreviewCountDownTimer timer;

	public CancelPreviewTask(PayPreviewCountDownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		// Does nothing unless the root view exists and is attached to a window.
		if (PayPreviewManager.getRootView(timer.manager) != null && PayPreviewManager.getRootView(timer.manager).isAttachedToWindow()) {
			PayPreviewManager.refreshCountDownView(timer.manager);
			if (PayPreviewManager.checkCountDownFinished(timer.manager)) {
				if (PayPreviewManager.getCountDownTimer(timer.manager) != null) {
					PayPreviewManager.getCountDownTimer(timer.manager).cancel();
					PayPreviewManager.setCountDownTimer(timer.manager, null);
				}
				PayPreviewManager.hideBuyMoreTips(timer.manager);
				PayPreviewManager.refreshBuyMoreState(timer.manager);
			}
		}
	}
}
