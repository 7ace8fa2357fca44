package novel.pay.preview;

import android.text.TextUtils;

import ad.response.BuyOrderData;
import app.novel.reader.AdNetworkModule;

public class PayResultCallback implements AdNetworkModule.RequestCallback {
    public final PayPreviewPresenter presenter;

    public PayResultCallback(PayPreviewPresenter payPreviewPresenter) {
        this.presenter = payPreviewPresenter;
    }

    @Override
    public void onResult(Object data) {
        BuyOrderData orderData = (BuyOrderData) data;
        if (orderData == null) {
            if (this.presenter.callback != null) {
                this.presenter.callback.onSuccess();
                return;
            }
            return;
        }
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
