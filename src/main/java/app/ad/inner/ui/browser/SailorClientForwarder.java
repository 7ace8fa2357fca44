/*
 * Relays sailor web view events to a WebViewCallback. Each view argument is wrapped in a new
 * BrowserPage on every call, or passed as null when the view is null, so page objects are not
 * shared between calls. Several events arrive at differently named callback methods: URL changes
 * go to handleUrl, page finish to reload, destroy to onPause, isBlocked to canGoBack and resource
 * loads to onPageFinished.
 */
package app.ad.inner.ui.browser;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.browser.page.WebViewCallbacks;

/**
 * Forwards sailor web view callbacks to a {@link WebViewCallback}, wrapping the view in a
 * {@link BrowserPage}. Requests are never intercepted.
 */
public class SailorClientForwarder implements WebViewCallbacks {

    public final WebViewCallback callback;

    public SailorClientForwarder(BrowserBridge bridge, WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url) {
        return null;
    }

    @Override
    public void onPageCommit(BdSailorWebView view, String url) {
        callback.onPageCommit(view == null ? null : new BrowserPage(view), url);
    }

    @Override
    public void onReceivedError(BdSailorWebView view, int errorCode, String description,
            String failingUrl) {
        callback.onReceivedError(view == null ? null : new BrowserPage(view), errorCode, description,
                failingUrl);
    }

    @Override
    public void onUrlChanged(String url) {
        callback.handleUrl(url);
    }

    @Override
    public void onPageFinished() {
        // A finished page is reported through reload, with no page or URL attached.
        callback.reload();
    }

    @Override
    public void stop() {
        callback.stop();
    }

    @Override
    public void onResume() {
        callback.onResume();
    }

    @Override
    public void onDestroy() {
        // Destruction reaches the callback as onPause, because WebViewCallback declares no
        // separate destroy hook.
        callback.onPause();
    }

    @Override
    public boolean isBlocked() {
        // The blocked state is whatever canGoBack reports.
        return callback.canGoBack();
    }

    @Override
    public void clearHistory() {
        callback.clearHistory();
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        // The callback's boolean is returned unchanged to the web view.
        return callback.shouldOverrideUrlLoading(view == null ? null : new BrowserPage(view), url);
    }

    @Override
    public void onUpdateHistory(BdSailorWebView view, String url, boolean isReload) {
        // The isReload flag becomes the callback's third argument.
        callback.onUpdateVisitedHistory(view == null ? null : new BrowserPage(view), url, isReload);
    }

    @Override
    public void onLoadResource(BdSailorWebView view, String url) {
        // Resource load events are delivered as onPageFinished, carrying the resource URL.
        callback.onPageFinished(view == null ? null : new BrowserPage(view), url);
    }

    @Override
    public void onPageStarted(BdSailorWebView view, String url) {
        callback.onPageStarted(view == null ? null : new BrowserPage(view), url);
    }

    @Override
    public void onProgressChanged(BdSailorWebView view, int progress) {
        callback.onProgressChanged(view == null ? null : new BrowserPage(view), progress);
    }

    @Override
    public void onFaviconReceived(BdSailorWebView view, String url, Bitmap favicon) {
        callback.onFaviconReceived(view == null ? null : new BrowserPage(view), url, favicon);
    }
}
