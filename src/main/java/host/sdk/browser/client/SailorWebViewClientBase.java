package host.sdk.browser.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * Hears a sailor web view's page events as the delegate client hands them on. Each does nothing
 * here; no request is intercepted and the view handles each key and url itself.
 */
public abstract class SailorWebViewClientBase {

    public void updateVisitedHistory(BdSailorWebView view, String url, boolean isReload) {
    }

    public void formResubmission(BdSailorWebView view, Message dontResend, Message resend) {
    }

    public void loadResource(BdSailorWebView view, String url) {
    }

    public void pageCommitVisible(BdSailorWebView view, String url) {
    }

    public void pageFinished(BdSailorWebView view, String url) {
    }

    public void pageStarted(BdSailorWebView view, String url, Bitmap favicon) {
    }

    public void receivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    public void receivedResourceError(BdSailorWebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void receivedHttpAuthRequest(BdSailorWebView view, HttpAuthHandler handler, String host, String realm) {
    }

    public void receivedHttpError(BdSailorWebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    public void receivedLoginRequest(BdSailorWebView view, String realm, String account, String args) {
    }

    public void receivedSslError(BdSailorWebView view, SslErrorHandler handler, SslError error) {
    }

    public void scaleChanged(BdSailorWebView view, float oldScale, float newScale) {
    }

    public void unhandledKeyEvent(BdSailorWebView view, KeyEvent event) {
    }

    public WebResourceResponse interceptRequest(BdSailorWebView view, String url) {
        return null;
    }

    public boolean overrideKeyEvent(BdSailorWebView view, KeyEvent event) {
        return false;
    }

    public boolean overrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }
}
