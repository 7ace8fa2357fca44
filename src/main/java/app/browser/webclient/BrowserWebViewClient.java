package app.browser.webclient;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;
import app.provider.util.StringUtils2;
import sailor.webkit.client.base.SailorWebViewClientBase;

public class BrowserWebViewClient extends SailorWebViewClientBase {

    public final ToolbarManager presenter;

    /**
     * The base argument is not kept. All events go through presenter.callbacks.
     */
    public BrowserWebViewClient(ToolbarManager presenter, WebClientBase base) {
        this.presenter = presenter;
    }

    /**
     * With no callbacks set, the error is dropped after the debug log.
     */
    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        if (ToolbarManager.DEBUG) {
            Log.d("BaseContainerPresenter", "onReceivedError code: " + errorCode);
        }
        WebViewCallbacks callbacks = presenter.callbacks;
        if (callbacks != null) {
            callbacks.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        WebViewCallbacks callbacks = presenter.callbacks;
        // With no callbacks set, this returns false, so the WebView loads the URL itself.
        if (callbacks != null ? callbacks.shouldOverrideUrlLoading(webView, url) : false) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoadUrl(BdSailorWebView webView, String url) {
        WebViewCallbacks callbacks = presenter.callbacks;
        if (callbacks != null) {
            callbacks.onLoadUrl(webView, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        ToolbarManager manager = presenter;
        WebViewCallbacks callbacks = manager.callbacks;
        WebResourceResponse response;
        // A null response lets the WebView fetch the URL normally. When the callbacks return a
        // response, it is served instead. The callbacks are read again before notifying, so the
        // notification goes to whatever is set at that moment.
        if (callbacks != null && (response = callbacks.shouldInterceptRequest(webView, url)) != null) {
            // Notify the current callbacks that the request was served locally
            WebViewCallbacks currentCallbacks = manager.callbacks;
            if (currentCallbacks != null) {
                currentCallbacks.onRequestIntercepted(url);
            }
        } else {
            response = null;
        }
        if (response != null) {
            return response;
        }
        return null;
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        if (ToolbarManager.DEBUG) {
            StringUtils2.logConcat("onPageFinished url: ", url, "BaseContainerPresenter");
        }
        ToolbarManager manager = presenter;
        String title = webView.getTitle();
        // The cast requires the presenter to be a ToolbarPresenter, or a ClassCastException is
        // thrown.
        ToolbarPresenter toolbarPresenter = (ToolbarPresenter) manager;
        PageToolbar toolbar = toolbarPresenter.toolbar;
        // Same rule as onReceivedTitle: the title from the WebView is shown only when there is no
        // toolbar or it is visible.
        if (toolbar == null || toolbar.isVisible()) {
            toolbarPresenter.getActionBar().setTitle(title);
        }
        // The presenter is notified on every finish, whether or not the title was applied.
        presenter.onPageFinished(webView, url);
    }

    @Override
    public void onUpdateHistory(BdSailorWebView webView, String url, boolean isReload) {
        if (ToolbarManager.DEBUG) {
            Log.e("BaseContainerPresenter", "doUpdateVisitedHistory--> url = " + url);
        }
        WebViewCallbacks callbacks = presenter.callbacks;
        if (callbacks != null) {
            callbacks.onUpdateHistory(webView, url, isReload);
        }
    }

    @Override
    public void onFaviconReceived(BdSailorWebView webView, String url, Bitmap favicon) {
        if (ToolbarManager.DEBUG) {
            StringUtils2.logConcat("onPageStarted url: ", url, "BaseContainerPresenter");
        }
        WebViewCallbacks callbacks = presenter.callbacks;
        if (callbacks != null) {
            callbacks.onFaviconReceived(webView, url, favicon);
        }
    }

}
