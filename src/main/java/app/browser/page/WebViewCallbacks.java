package app.browser.page;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

/**
 * Also extends LightBrowserView.PageStateListener, so implementations must provide that
 * interface's methods too.
 */
public interface WebViewCallbacks extends LightBrowserView.PageStateListener {
    void onPageStarted(BdSailorWebView web, String url);

    void onReceivedError(BdSailorWebView web, int errorCode,
                         String description, String failingUrl);

    void onUrlChanged(String url);

    void onPageFinished();

    void onDestroy();

    /** Told once the page's view is set up; an implementation with nothing to prepare ignores it. */
    default void onViewInitialized() {
    }

    /**
     * The boolean result reports whether the implementation handled the URL itself.
     */
    boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url);

    void onUpdateHistory(BdSailorWebView view, String url, boolean isReload);

    void onLoadResource(BdSailorWebView view, String url);

    void onPageCommit(BdSailorWebView view, String url);

    WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url);

    /** Told when shouldInterceptRequest supplied the response for a request; an implementation may ignore it. */
    default void onRequestIntercepted(String url) {
    }

    void onProgressChanged(BdSailorWebView webView, int progress);

    /**
     * The favicon bitmap and the touch icon URL arrive in the same call.
     */
    void onFaviconReceived(final BdSailorWebView view, final String touchiconUrl,
                           final Bitmap favicon);

    boolean isBlocked();

}
