/*
 * Routes the result of a pay order request. An order with status "1" makes the presenter request
 * the pay preview for that order. A null order, any other status, or a failure all end in the
 * presenter callback's onSuccess.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.Callback2;

public class PayResultCallback implements Callback2 {
    public final PayPreviewManager2 presenter;

    public PayResultCallback(PayPreviewManager2 payPreviewPresenter) {
        this.presenter = payPreviewPresenter;
    }

    @Override
    public void onSuccess(Object data) {
        BuyOrderData orderData = (BuyOrderData) data;
        if (orderData == null) {
            if (this.presenter.callback != null) {
                this.presenter.callback.onSuccess();
                return;
            }
            return;
        }
        // TextUtils.equals treats a null status as unequal, so such an order falls to the else
        // branch.
        if (TextUtils.equals("1", orderData.status)) {
            this.presenter.requestPayPreview(orderData);
        } else if (this.presenter.callback != null) {
            this.presenter.callback.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (this.presenter.callback != null) {
            this.presenter.callback.onSuccess();
        }
    }
}
