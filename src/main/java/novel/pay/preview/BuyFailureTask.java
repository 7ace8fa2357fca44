/*
 * Cleans up the pay preview after a failed purchase. PurchaseActionListener posts it to the
 * manager's main handler when a purchase reports an error. It re-enables the submit button, shows
 * the purchase-failed toast, hides the loading view and logs the failure.
 */
package novel.pay.preview;

import android.view.View;

import app.novel.toast.ToastHelper2;
import app.reader.ReaderManager;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.novel.detail.NovelLog;
import app.ad.inner.union.stats.UbcUtils;

public class BuyFailureTask implements Runnable{
	public final PayPreviewManager manager;

	public BuyFailureTask(PayPreviewManager manager) {
		this.manager = manager;
	}

	@Override
	public void run(){
		// Each view and the context are null-checked on their own, so a missing view skips only
		// its own step.
		if (PayPreviewManager.getSubmitButton(manager) != null) {
			PayPreviewManager.getSubmitButton(manager).setClickable(true);
		}

		if (PayPreviewManager.getContext(manager) != null) {
			String m = PayPreviewManager.getContext(manager).getResources().getString(R.string.novel_pay_preview_buy_failed);
			ToastHelper2.makeText(UbcUtils.getAppContext(), m).show(false);
		}

		if (PayPreviewManager.getLoadingView(manager) != null) {
			PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
		}

		NovelLog.logDebug("PayPreviewManager", "buySuccessed():notify payPreview failed!");

		// Resets the reader's page bounds, starting from 0 with the buy type of the current
		// preview data.
		ReaderManager.getInstance(PayPreviewManager.getContext(manager))
				.setPageBounds(0, PayPreviewManager.getPayPreviewData(manager).buyType);
	}
}
