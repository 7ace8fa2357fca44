package app.ad.inner.webview.cache.pool;

import android.content.Context;

import app.ad.inner.webview.cache.AdDispatcher;
import app.context.AppContext;

public abstract class ContextProvider {
    // Reads the flag so that its holder class is initialized first.
    static {
        boolean z = AdDispatcher.novelStore;
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    /**
     * Each call returns a new holder; nothing is pooled or reused here.
     */
    public static WebViewHolder createHolder() {
        return new WebViewHolder();
    }
}
