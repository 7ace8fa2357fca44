/*
 * Builds an AdCache from the host, menu item, web view callback and item handler, wrapping each in
 * a matching adapter. The presenter field is the only state, and it is set once in the
 * constructor.
 */
package app.ad.inner.ui.browser;

import android.content.Intent;

import app.ad.inner.BusMarker;
import app.ad.inner.proxy.delegate.AdHolder;
import app.browser.webclient.AdCache;

/**
 * 基于 AdCache 实现
 */
public class BrowserBridge implements BusMarker {

    public AdCache presenter;

    public BrowserBridge(ActivityHost activityHost, MenuItem2 menuItem, WebViewCallback webViewCallback, ItemHandler bookDetailParams) {
        // A null argument passes null into that AdCache slot instead of an adapter, and the fifth
        // slot is always null.
        presenter = new AdCache(
                activityHost != null ? new AdHolder(this ,activityHost) : null,
                menuItem != null ? new DialogViewDelegate(this ,menuItem) : null,
                webViewCallback != null ?new SailorClientForwarder(this ,webViewCallback):null,
                bookDetailParams != null ? new ItemProvider(this ,bookDetailParams):null,
                null
        );
    }

    /**
     * Ignores the intent and always reports it as unhandled.
     */
    public boolean handleIntent(Intent intent) {
        return false;
    }



}
