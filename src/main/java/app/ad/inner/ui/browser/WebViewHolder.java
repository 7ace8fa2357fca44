/*
 * Holds a web view reference as a BusMarker; getPosition always reports 0.
 */
package app.ad.inner.ui.browser;

import com.baidu.webkit.sdk.WebView;

import app.ad.inner.BusMarker;

public class WebViewHolder implements BusMarker {

    /**
     * Public and reassignable after construction.
     */
    public WebView webView;

    public int getPosition() {
        return 0;
    }

    public WebViewHolder(WebView novelLightBrowserWebViewV8) {
        super();
        this.webView = novelLightBrowserWebViewV8;
    }
}
