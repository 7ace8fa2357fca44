/*
 * Handles the result of a buy-order request for PayPreviewManager2. A BuyOrderData whose status is
 * exactly "1" starts requestPayPreview with that data. A null result, any other status, or a
 * failure ends in the manager's PayCallback.onSuccess, when a callback is set.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.Callback2;

public class NovelPayCallback implements Callback2 {
    public final PayPreviewManager2 payManager;

    public NovelPayCallback(PayPreviewManager2 manager) {
        this.payManager = manager;
    }

    @Override
    public void onSuccess(Object response) {
        BuyOrderData data = (BuyOrderData) response;
        if (data == null) {
            PayCallback callback = payManager.callback;
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (TextUtils.equals("1", data.status)) {
            payManager.requestPayPreview(data);
            return;
        }
        PayCallback callback = payManager.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        // A failure reaches the PayCallback in the same way as a completed order: through
        // onSuccess.
        PayCallback callback = payManager.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
