package sdk.reader.core.book.iap;

import app.novel.detail.js.SubscribeCallback;
import app.novel.detail.js.SubscribeHandler;

/** A membership order that was paid: the page hears it through its callback. */
public class PrePayCallback {
    public final SubscribeHandler handler;
    public final String appCode;
    public final SubscribeCallback callback;

    public PrePayCallback(SubscribeHandler handler, String appCode, SubscribeCallback callback) {
        this.handler = handler;
        this.appCode = appCode;
        this.callback = callback;
    }

    public void onOrderPaid(String productId) {
        callback.onResult(0, productId, appCode);
    }
}
