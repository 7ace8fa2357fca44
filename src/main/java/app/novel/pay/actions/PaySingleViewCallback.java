package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import ad.response.BonusInfo;
import novel.pay.preview.PayCallback;
import novel.pay.preview.PayPreviewManager2;

/**
 * 单章支付回调
 */
public class PaySingleViewCallback implements PayCallback {
    public final PaySingleView view;

    public PaySingleViewCallback(PaySingleView paySingleView) {
        view = paySingleView;
    }

    /**
     * The bonus info is not read; the pay mode is set before the pay context is.
     */
    @Override
    public void setResult(BonusInfo bonusInfo) {
        // 记录状态并发起购买请求
        PayPreviewManager2.getInstance().payMode = 3;
        PayPreviewManager2.getInstance().setPayContext(PaySingleView.getCardData(view), "",
                                       PaySingleView.getBookId(view));
        // Opens the (not half-buy) pay view, as the view's own chapter purchase does after its request.
        PaySingleView.openPayView(view, false, "chapter_purchase");
    }

    @Override
    public void onSuccess() {
        PaySingleView.postBuySuccess(view);
    }

    @Override
    public void onError(int i) {
        // Every error code leads to the same error state.
        PaySingleView.postBuyFailed(view);
    }
}
