/*
 * Exposes a go-back entry point to page JavaScript. The constructor requires a callback, and
 * onGoBack casts that callback to WebViewHolder and posts a back-navigation task to that holder's
 * web view.
 */
package app.webview.cache.jsbridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.ad.inner.BusMarker;
import app.searchbox.bridge.helpers.BackNavigationTask;
import app.searchbox.bridge.helpers.WebViewHolder;
import app.browser.core.stats.model.BridgeStats;
import app.webview.cache.JsFlags;

public class JsBridge implements BusMarker {

    public static final boolean DEBUG = JsFlags.nativeEnabled;

    public JsCallback callback;

    public interface JsCallback {
    }

    @JavascriptInterface
    public void onGoBack() {
        if (DEBUG) Log.d("GoBackJSInterface", "onGoBack");
        // Any JsCallback that is not a WebViewHolder makes this cast throw ClassCastException.
        WebViewHolder holder = (WebViewHolder) callback;
        // JavascriptInterface methods run on a background thread, so the navigation is posted to
        // the view's queue instead of run here.
        holder.webView.getWebView().post(new BackNavigationTask(holder));
    }

    public JsBridge(JsCallback callback) {
        // Rejecting null up front lets onGoBack use callback without checks.
        if (callback == null) {
            throw new IllegalArgumentException("jsCallback must not be null.");
        } else {
            this.callback = callback;
        }
    }

    // Does nothing with the stats; returns this for chaining.
    public JsBridge withStats(BridgeStats stats) {
        return this;
    }

}
