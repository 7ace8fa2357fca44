package app.sdk.module.dispatch;

import lib.ad.inner.JsLogCallback;

/**
 * The light page's data channel as its web view is given it: the script callback that runs answers
 * in the page, and the router naming the page kind and its presenter.
 */
public class AdDispatcher {
    public final JsLogCallback callback;
    public final AdRouter router;

    public AdDispatcher(JsLogCallback callback, AdRouter router) {
        this.callback = callback;
        this.router = router;
    }
}
