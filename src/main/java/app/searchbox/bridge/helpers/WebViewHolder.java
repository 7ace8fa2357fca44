package app.searchbox.bridge.helpers;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.light.browser.webview.cache.jsbridge.api.Listener;

public class WebViewHolder implements Listener {

    public final LightBrowserWebView webView;

    public WebViewHolder(LightBrowserWebView lightBrowserWebView) {
        this.webView = lightBrowserWebView;
    }
}
