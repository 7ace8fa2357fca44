package ad.fetch;

import android.text.TextUtils;

import ad.response.BuyOrderData;
import app.core.novel.feature.task.base.Callback2;

/**
 * Hears the reader's ad-free purchase request and tells the listener: an order whose status is 0
 * (or carries none) is a success, another numeric status is the error code, no order is error 0
 * and a failed request is error -1.
 */
public class ReaderAdCallback implements Callback2<BuyOrderData> {
    public final AdLoader loader;
    public final AdLoadHandler listener;

    public ReaderAdCallback(AdLoader loader, AdLoadHandler listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BuyOrderData order) {
        if (listener == null) {
            return;
        }
        if (order == null) {
            listener.onError(0);
            return;
        }
        int code = 0;
        if (!TextUtils.isEmpty(order.status)) {
            try {
                code = Integer.parseInt(order.status.trim());
            } catch (NumberFormatException e) {
                code = 0;
            }
        }
        if (code == 0) {
            listener.onSuccess();
        } else {
            listener.onError(code);
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onError(-1);
        }
    }
}
