package sdk.reader.core.book.iap;

import app.novel.detail.js.SubscribeHandler;

/** A membership order that was not paid. */
public class PrePayErrorHandler {
    public final SubscribeHandler handler;

    public PrePayErrorHandler(SubscribeHandler handler) {
        this.handler = handler;
    }

    public void onError(int code, String message) {
        handler.onFailure(code, message);
    }
}
