package app.novel.reader.pay;

import android.text.TextUtils;

import ad.fetch.ResultCallback;
import app.novel.reader.AdTextCodec;

/**
 * The cashier's reply to a purchase: its pay info goes to the caller; a reply without one is a
 * failed purchase.
 */
public class PayRequest implements ResultCallback {
    public final AdTextCodec.ResultCallback<String> callback;
    public final String appCode;
    public final AdTextCodec.ResultCallback statSample;

    public PayRequest(AdTextCodec.ResultCallback<String> callback, String appCode, AdTextCodec.ResultCallback statSample) {
        this.callback = callback;
        this.appCode = appCode;
        this.statSample = statSample;
    }

    @Override
    public void onResult(Object result) {
        PayResponse response = result instanceof PayResponse ? (PayResponse) result : null;
        if (response == null || TextUtils.isEmpty(response.payInfo)) {
            new PayErrorHandler(callback).onError();
            return;
        }
        if (callback != null) {
            callback.onResult(response.payInfo);
        }
    }
}
