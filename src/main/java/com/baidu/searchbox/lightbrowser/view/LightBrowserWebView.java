package com.baidu.searchbox.lightbrowser.view;

import com.baidu.browser.sailor.BdSailorWebView;

/** The light browser's web view: it holds the sailor web view (an android.webkit.WebView) of the page. */
public class LightBrowserWebView {
    public final BdSailorWebView webView;
    public final app.light.browser.bridge.core.AdDispatcher dispatcher = new app.light.browser.bridge.core.AdDispatcher();

    public LightBrowserWebView(BdSailorWebView webView) {
        this.webView = webView;
    }

    public BdSailorWebView getWebView() {
        return webView;
    }

    /** The page's action handler: told to go on once the browser scheme check answers yes. */
    public app.browse.api.BaseActionHandler actionHandler;

    public static app.browse.api.BaseActionHandler pf1ZHŊpf1ZHڔŊ(LightBrowserWebView webView) {
        return webView.actionHandler;
    }

    public app.light.browser.bridge.core.AdDispatcher getDispatcher() {
        return dispatcher;
    }
}
