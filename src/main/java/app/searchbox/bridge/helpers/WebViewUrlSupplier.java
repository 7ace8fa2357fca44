/*
 * Supplies the current URL of a web view that it holds only weakly, so the supplier does not keep
 * the view alive.
 */
package app.searchbox.bridge.helpers;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import java.lang.ref.WeakReference;

import com.baidu.searchbox.discovery.novel.tab.UrlProvider;

public class WebViewUrlSupplier implements UrlProvider {

    public final WeakReference webViewRef;

    /**
     * Only the weak reference is stored; the web view argument is not kept.
     */
    public WebViewUrlSupplier(LightBrowserWebView lightBrowserWebView, WeakReference weakReference) {
        this.webViewRef = weakReference;
    }

    @Override
    public String getUrl() {
        LightBrowserWebView lightBrowserWebView = (LightBrowserWebView) this.webViewRef.get();
        // Returns an empty string once the web view has been garbage-collected.
        return lightBrowserWebView != null ? lightBrowserWebView.getWebView().getUrl() : "";
    }
}
