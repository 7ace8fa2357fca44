/*
 * Adapts platform WebViewClient callbacks to a listener of the SDK client type: each override
 * passes its arguments to the matching listener method, casting the platform WebView to
 * BdSailorWebView. The listener field is public and starts null; until it is set, notification
 * callbacks do nothing, and the three methods with return values fall back to null or false.
 * doUpdateVisitedHistory also records the URL on the NgWebView given at construction, whether or
 * not a listener is present.
 */
package app.webview.cache;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import host.sdk.browser.client.SailorWebViewClientBase;

public class WebViewClientDelegate extends WebViewClient {

    /**
     * Kept apart from the webView parameter of each callback; only doUpdateVisitedHistory uses it.
     */
    public NgWebView webView;
    /**
     * Receiver of every forwarded callback; it is set by assigning the field directly and may be
     * null.
     */
    public SailorWebViewClientBase listener;

    public WebViewClientDelegate(NgWebView ngWebView) {
        this.webView = ngWebView;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        if (listener != null) {
            // The cast throws ClassCastException if this client is attached to a web view that is
            // not a BdSailorWebView.
            listener.updateVisitedHistory((BdSailorWebView) webView, url, isReload);
        }
        // Skipped when the callback's web view, the URL or the stored web view is null.
        if (webView != null && url != null && this.webView != null) {
            this.webView.setVisitedUrl(url);
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        if (listener != null) {
            listener.formResubmission((BdSailorWebView) webView, message, message2);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        if (listener != null) {
            listener.loadResource((BdSailorWebView) webView, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        if (listener != null) {
            listener.pageCommitVisible((BdSailorWebView) webView, url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (listener != null) {
            listener.pageFinished((BdSailorWebView) webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (listener != null) {
            listener.pageStarted((BdSailorWebView) webView, url, bitmap);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // This overload with an integer code maps to receivedError, while the request-based
        // overload below maps to receivedResourceError.
        if (listener != null) {
            listener.receivedError((BdSailorWebView) webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (listener != null) {
            listener.receivedResourceError((BdSailorWebView) webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler,
                                          String host, String realm) {
        if (listener != null) {
            listener.receivedHttpAuthRequest((BdSailorWebView) webView, httpAuthHandler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (listener != null) {
            listener.receivedHttpError((BdSailorWebView) webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        if (listener != null) {
            listener.receivedLoginRequest((BdSailorWebView) webView, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (listener != null) {
            // The handler goes to the listener, which can proceed with or cancel the connection.
            listener.receivedSslError((BdSailorWebView) webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (listener != null) {
            listener.scaleChanged((BdSailorWebView) webView, oldScale, newScale);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (listener != null) {
            listener.unhandledKeyEvent((BdSailorWebView) webView, keyEvent);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // A null return lets the web view load the resource itself; the listener may supply a
        // response instead.
        if (listener != null) {
            return listener.interceptRequest((BdSailorWebView) webView, url);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (listener != null) {
            // Returning false means the web view handles the key event itself.
            return listener.overrideKeyEvent((BdSailorWebView) webView, keyEvent);
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (listener != null) {
            // Returning false lets the web view load the URL; true from the listener means it has
            // handled the navigation.
            return listener.overrideUrlLoading((BdSailorWebView) webView, url);
        }
        return false;
    }
}
