/*
 * Handles an order result for PayPreviewManager2. An order whose status equals the string "1"
 * moves on to requestPayPreview. A null order, any other status, or onFailure instead calls the
 * presenter's callback through onSuccess, when a callback is set.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.Callback2;

public class PayResultCallback2 implements Callback2 {
    public final PayPreviewManager2 presenter;

    @Override
    public void onSuccess(Object input) {
        BuyOrderData data = (BuyOrderData) input;
        if (data != null && TextUtils.equals("1", data.status)) {
            this.presenter.requestPayPreview(data);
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

    public PayResultCallback2(PayPreviewManager2 presenter) {
        this.presenter = presenter;
    }
}
