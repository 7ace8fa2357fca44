package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.webkit.WebSettings;

import com.baidu.browser.sailor.BdSailorWebView;

import app.ad.inner.content.web.sailor.page.BrowserPage;

/** The web view of a novel web page (a BdSailorWebView, an android.webkit.WebView) and its page. */
public class NovelLightBrowserWebViewWarpper {
    public final BdSailorWebView webView;
    public final BrowserPage browserPage;

    public NovelLightBrowserWebViewWarpper(Context context) {
        webView = new BdSailorWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        browserPage = new BrowserPage(webView);
    }

    /** Wraps the web view a light browser view already shows. */
    public NovelLightBrowserWebViewWarpper(com.baidu.searchbox.lightbrowser.view.LightBrowserWebView view) {
        webView = view.getWebView();
        browserPage = new BrowserPage(webView);
    }

    public BrowserPage getBrowserPage() {
        return browserPage;
    }

    public BrowserPage getPage() {
        return browserPage;
    }

    public BdSailorWebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Runs a "javascript:..." call in the page. */
    public void loadJavaScript(String script) {
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        webView.evaluateJavascript(code, null);
    }

    /** Hears the page's vertical scroll position (0 at the top). */
    public void setScrollListener(final app.ad.inner.ui.browser.AbstractSizeListener listener) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (listener != null) {
                    listener.onVisibilityChanged(scrollY);
                }
            });
        }
    }

    public void destroy() {
        if (!webView.isDestroyed()) {
            webView.destroy();
        }
    }
}
