/*
 * Runnable for the single-chapter pay view. When run, it shows the failed-purchase toast text from
 * the view's resources, hides the view's loading view if there is one, and then sends event code 0
 * with the pay data's payload through the reader manager.
 */
package app.novel.pay.actions;

import android.view.View;
import app.reader.ReaderManager;
import app.ui.widget.setting.preference.display.NovelUtils;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;
import com.example.novelaarmerge.R;

/**
 * Reports a failed preview purchase on the single-chapter pay view.
 */
public class PayBuyFailedTask implements Runnable {
    public final PaySingleView view;

    public PayBuyFailedTask(PaySingleView paymentview) {
        view = paymentview;
        
    }

    @Override
    public void run() {
        NovelUtils.showToast(view.getContext()
                 .getResources().getString(R.string.novel_pay_preview_buy_failed));
                 
        if (PaySingleView.getLoadingView(view) != null) {
            // 8 == View.GONE
            PaySingleView.getLoadingView(view).setVisibility(View.GONE);
        }
        // This runs after the toast and the hide. It expects getPayData to return non-null;
        // otherwise it throws NullPointerException.
        ReaderManager.getInstance(view.getContext()).sendEvent(0, PaySingleView.getPayData(view).payload);
    }
}
