package app.sdk.module.dispatch;

import lib.ad.inner.JsLogCallback;

/**
 * The light page's data channel dispatcher: what the page's scripts ask goes to the router named
 * for the page, and answers run in the page through its script callback.
 */
public class AdDispatcher {
    public final JsLogCallback callback;
    public final AdRouter router;

    public AdDispatcher(JsLogCallback callback, AdRouter router) {
        this.callback = callback;
        this.router = router;
    }
}
