package app.novel.reader.pay;

import app.novel.reader.AdTextCodec;

/**
 * A failed purchase: the caller gets no pay info.
 */
public class PayErrorHandler {
    public final AdTextCodec.ResultCallback<String> callback;

    public PayErrorHandler(AdTextCodec.ResultCallback<String> callback) {
        this.callback = callback;
    }

    public void onError() {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
