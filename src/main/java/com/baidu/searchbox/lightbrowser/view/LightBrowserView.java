package com.baidu.searchbox.lightbrowser.view;

/** The light browser's view: it shows the page of its light browser web view. */
public class LightBrowserView {
    public final LightBrowserWebView webView;

    public LightBrowserView(LightBrowserWebView webView) {
        this.webView = webView;
    }
}
