package app.searchbox.bridge.helpers;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import java.lang.ref.WeakReference;

import app.light.browser.core.url.UrlSupplier;

public class WebViewUrlSupplier extends UrlSupplier {

    public final WeakReference webViewRef;

    public WebViewUrlSupplier(LightBrowserWebView lightBrowserWebView, WeakReference weakReference) {
        this.webViewRef = weakReference;
    }

    @Override
    public String getUrl() {
        LightBrowserWebView lightBrowserWebView = (LightBrowserWebView) this.webViewRef.get();
        return lightBrowserWebView != null ? lightBrowserWebView.getWebView().getUrl() : "";
    }
}
