package app.ad.inner.webview.cache.pool;

import android.content.Context;

import app.context.AppContext;
import app.webview.cache.JsFlags;

public abstract class ContextProvider {
    // Reads the flag so that its holder class is initialized first.
    static {
        boolean z = JsFlags.nativeEnabled;
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    /**
     * Each call returns a new holder; nothing is pooled or reused here.
     */
    public static WebViewHolder createHolder() {
        return new WebViewHolder();
    }
}
