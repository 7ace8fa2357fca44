package app.novel.pay.actions;

import android.text.TextUtils;

import app.novel.reader.NovelUtils;
import app.novel.task.BeanProductRequest;
import app.core.novel.feature.task.base.NovelBaseTask;
import novel.pay.preview.PayPreviewManager2;
import novel.pay.preview.PreviewStateCallback2;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * Preview callbacks for the single-chapter pay view; only cancel and confirm act.
 */
public class PaySingleListener implements PreviewStateCallback2 {

    public final PaySingleView view;

    public PaySingleListener(PaySingleView paymentview) {
        view = paymentview;

    }

    @Override
    public void onError(int i) {
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public void onCancel() {

        // Without pay data, cancel reloads nothing.
        if (PaySingleView.getCardData(view) != null) {
            String s = NovelUtils.getJsonString(PaySingleView.getCardData(view).extra, "cid");
            // Fall back to the card's action info when the payload has no "cid"
            String s2 = s;
            // The action info's bookTitle (where the card keeps its chapter id) is used only when
            // "cid" is null or empty and the action info exists.
            if (TextUtils.isEmpty(s) && PaySingleView.getCardData(view).actionInfo != null) {
                s2 = PaySingleView.getCardData(view).actionInfo.bookTitle;
            }
            PayPreviewManager2.getInstance().loadBuyTask(
                    view.getContext(),
                    PaySingleView.getBookId(view),
                    s2,
                    PaySingleView.isAutoBuySelected(view) ? 1 : 0,
                    new PayRetryCallback(this));

        }
    }



    @Override
    public void onConfirm() {

        int i = PaySingleView.getBuyInfo(view).needPayBeans;
        // The half-buy price replaces the needed beans only when half-buy is chosen and its price
        // is nonzero.
        if (PaySingleView.getPayView(view) != null && PaySingleView.getPayView(view).halfBuySelected && PaySingleView.getPayView(view).getPurchasePrice() != 0) {
            i = PaySingleView.getPayView(view).getPurchasePrice();
        }
        NovelBaseTask novelbasetask = new BeanProductRequest(i);
        // The callback gets the same value that was requested.
        novelbasetask.callback = new PayRequestCallback(this, i);
        novelbasetask.execute();

    }

    @Override
    public void onCountChanged(int i) {
    }
}
