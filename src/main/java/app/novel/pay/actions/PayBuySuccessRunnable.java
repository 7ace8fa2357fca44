/*
 * Finishes a successful chapter purchase on the pay view: it hides the loading view and, when the
 * BlurUtil helper is present and checked, dismisses it, shows a toast that the purchase is
 * complete, tells the reader presenter, stores the auto-buy flag and schedules a delayed follow-up
 * task. The reader page bounds are updated only on that path, while the text layout reset and the
 * refresh property are applied on every run.
 */
package app.novel.pay.actions;

import android.view.View;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.animation.json.BlurUtil;
import app.book.db.SearchBoxDownloadDao;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.novel.toast.ToastHelper2;
import app.reader.ReaderManager;
import reader.playback.ReaderPresenter;

public class PayBuySuccessRunnable implements Runnable {
    public final PaySingleView payView;

    public PayBuySuccessRunnable(PaySingleView payView) {
        this.payView = payView;
    }

    @Override
    public void run() {
        boolean success = false;
        // The getter is read twice, and the view is hidden only when it returns non-null.
        if (PaySingleView.getLoadingView(payView) != null) {
            PaySingleView.getLoadingView(payView).setVisibility(View.GONE);
        }
        long bookId = PaySingleView.getBookId(payView);
        if (BlurUtil.sHelper != null && BlurUtil.sHelper.isChecked()) {
            BlurUtil.sHelper.dismiss();
            ToastHelper2.makeText(UbcUtils.getContext(), "购买完成，继续听书").show();
            ReaderPresenter.getInstance().onBuySuccess();
            // A bookId of 0 or below skips the stored flag, but addAccount still gets it, for
            // example "0".
            if (bookId > 0) {
                // The flag is the string "1" when auto-buy is on and "0" when it is off.
                String autoBuy = NovelPrefs.isNovelAutoBuyEnabled() ? "1" : "0";
                SearchBoxDownloadDao.getInstance().setAutoBuyFlag(bookId, autoBuy);
            }
            NovelUtils.addAccount(UbcUtils.getContext(), String.valueOf(bookId));
            CursorCloser.schedule(new BuySuccessDelayedTask(), 1000L);
            success = true;
        }
        // This is true only when the helper branch above ran.
        if (success) {
            ReaderManager.getInstance(payView.getContext())
                    .setPageBounds(3, PaySingleView.getPayInfo(payView).status);
        }
        // These two calls run even when the helper was null or unchecked.
        ReaderManager.getInstance(payView.getContext()).setTextLayout(-1);
        ReaderManager.getInstance(payView.getContext()).setReaderProperty(
                "buy_success_to_refresh_reader", "");
    }
}
