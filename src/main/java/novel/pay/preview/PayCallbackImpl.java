/*
 * Pay callback bound to a click listener's pay view. setResult ignores its argument, and onSuccess
 * shows the novel_pay_preview_buy_failed toast. onError animates the half-buy panel and the mask
 * view, then asks the shared PayPreviewManager2 to reload the chapter once the buy count reaches
 * the retry count. It then either cancels through the state callback or schedules the dialog's
 * dismissal.
 */
package novel.pay.preview;

import com.example.novelaarmerge.R;

import ad.response.BonusInfo;
import app.novel.toast.ToastHelper2;

public class PayCallbackImpl implements PayCallback {
    public final PayPreviewClickListener clickListener;

    @Override
    public void setResult(BonusInfo result) {
    }

    @Override
    public void onSuccess() {
        ToastHelper2.showToast(app.ad.inner.union.stats.UbcUtils.getAppContext(), R.string.novel_pay_preview_buy_failed).show(false);
    }

    @Override
    public void onError(int code) {
        // A half-buy choice fades its half-buy panel in, and any other chapter fades it out. The mask
        // view always plays its close animation.
        if (MultiChapterPayView.getHalfBuyPanel(this.clickListener.payView) != null) {
            MultiChapterPayView.getHalfBuyPanel(this.clickListener.payView).startAnimation(MultiChapterPayView.isHalfBuySelected(this.clickListener.payView) ? MultiChapterPayView.getFadeInAnimation(this.clickListener.payView) : MultiChapterPayView.getFadeOutAnimation(this.clickListener.payView));
        }
        if (MultiChapterPayView.getMaskView(this.clickListener.payView) != null) {
            MultiChapterPayView.getMaskView(this.clickListener.payView).startAnimation(MultiChapterPayView.getCloseAnimation(this.clickListener.payView));
        }
        // Example: a buy count of 3 with a retry count of 3 triggers the reload; 2 with 3 skips
        // it.
        int mPayFailCount = MultiChapterPayView.getBuyCount(this.clickListener.payView);
        int mPayConfigMaxCount = MultiChapterPayView.getRetryCount(this.clickListener.payView);
        if (mPayFailCount >= mPayConfigMaxCount) {
            PayPreviewManager2.getInstance().reloadBuyChapter(MultiChapterPayView.getChapterIdOf(this.clickListener.payView));
        }
        // A half-buy choice still under the retry limit stays open and only cancels the controller.
        // Every other case falls through to scheduleDismiss.
        if (MultiChapterPayView.isHalfBuySelected(this.clickListener.payView)) {
            // The counts are read again, so the same comparison decides this step. With 3 of 3, a
            // half-buy choice reloads above and then falls through to scheduleDismiss.
            int mPayFailCount2 = MultiChapterPayView.getBuyCount(this.clickListener.payView);
            int mPayConfigMaxCount2 = MultiChapterPayView.getRetryCount(this.clickListener.payView);
            if (mPayFailCount2 < mPayConfigMaxCount2) {
                if (MultiChapterPayView.getStateCallback(this.clickListener.payView) != null) {
                    MultiChapterPayView.getStateCallback(this.clickListener.payView).onCancel();
                    return;
                }
                // Without a state callback, the view still returns without scheduling a dismissal.
                return;
            }
        }
        this.clickListener.payView.scheduleDismiss();
    }

    public PayCallbackImpl(PayPreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
