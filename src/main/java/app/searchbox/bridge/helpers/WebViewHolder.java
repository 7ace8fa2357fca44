/*
 * Holds a light browser web view as a JsBridge callback; BackNavigationTask reaches the web view
 * through it.
 */
package app.searchbox.bridge.helpers;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.webview.cache.jsbridge.JsBridge;

public class WebViewHolder implements JsBridge.JsCallback {

    public final LightBrowserWebView webView;

    public WebViewHolder(LightBrowserWebView lightBrowserWebView) {
        this.webView = lightBrowserWebView;
    }
}
