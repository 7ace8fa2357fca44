/*
 * Forwards Sailor web view client events to the presenter's WebViewCallbacks. Each handler reads
 * presenter.context again when it runs and does nothing more when it is null, so callbacks can be
 * swapped or cleared between events. When the static cloudSyncGuide flag is set, errors, finished
 * pages, history updates and icons are also logged. A finished page additionally sets the action
 * bar title from the web view and then reports the URL to the presenter's onLoadResource. The
 * WebClientBase argument is not kept.
 */
package app.browser.webclient;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;
import app.provider.util.StringUtils2;
import com.baidu.browser.sailor.BdSailorWebViewClient;

public class BrowserWebViewClient extends BdSailorWebViewClient {

    public final BaseContainerPresenter presenter;

    public BrowserWebViewClient(BaseContainerPresenter presenter, WebClientBase base) {
        this.presenter = presenter;
    }

    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        if (BaseContainerPresenter.cloudSyncGuide) {
            Log.d("BaseContainerPresenter", "onReceivedError code: " + errorCode);
        }
        WebViewCallbacks callbacks = presenter.context;
        if (callbacks != null) {
            callbacks.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        WebViewCallbacks callbacks = presenter.context;
        // True only when callbacks exist and claim the URL; a null context or a false answer
        // returns false, so the web view loads the URL itself.
        if (callbacks != null ? callbacks.shouldOverrideUrlLoading(webView, url) : false) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoadUrl(BdSailorWebView webView, String url) {
        // Each URL the web view begins loading is reported through the callbacks' onLoadResource.
        WebViewCallbacks callbacks = presenter.context;
        if (callbacks != null) {
            callbacks.onLoadResource(webView, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        BaseContainerPresenter manager = presenter;
        WebViewCallbacks callbacks = manager.context;
        WebResourceResponse response;
        // The assignment inside the condition runs only when callbacks exist; onUrlChanged fires
        // only for a non-null response, and every other case leaves response null.
        if (callbacks != null && (response = callbacks.shouldInterceptRequest(webView, url)) != null) {
            // Notify the current callbacks that the request was served locally
            WebViewCallbacks currentCallbacks = manager.context;
            if (currentCallbacks != null) {
                currentCallbacks.onUrlChanged(url);
            }
        } else {
            response = null;
        }
        // Null tells the web view that no local response is supplied for this URL.
        if (response != null) {
            return response;
        }
        return null;
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        if (BaseContainerPresenter.cloudSyncGuide) {
            StringUtils2.logConcat("onPageFinished url: ", url, "BaseContainerPresenter");
        }
        BaseContainerPresenter manager = presenter;
        String title = webView.getTitle();
        // The cast requires the presenter to be an AdCache, or a ClassCastException is
        // thrown.
        AdCache toolbarPresenter = (AdCache) manager;
        PageToolbar toolbar = toolbarPresenter.toolbar;
        // The title is set when there is no toolbar or the toolbar is visible; with a hidden
        // toolbar the action bar keeps its previous title.
        if (toolbar == null || toolbar.isVisible()) {
            toolbarPresenter.getActionBar().setTitle(title);
        }
        // This runs after the title update and whether or not any callbacks are set.
        presenter.onLoadResource(webView, url);
    }

    @Override
    public void onUpdateHistory(BdSailorWebView webView, String url, boolean isReload) {
        if (BaseContainerPresenter.cloudSyncGuide) {
            Log.e("BaseContainerPresenter", "doUpdateVisitedHistory--> url = " + url);
        }
        WebViewCallbacks callbacks = presenter.context;
        if (callbacks != null) {
            callbacks.onUpdateHistory(webView, url, isReload);
        }
    }

    @Override
    public void onReceivedIcon(BdSailorWebView webView, String url, Bitmap favicon) {
        if (BaseContainerPresenter.cloudSyncGuide) {
            StringUtils2.logConcat("onPageStarted url: ", url, "BaseContainerPresenter");
        }
        // The favicon goes to the callbacks unchanged, together with the page URL.
        WebViewCallbacks callbacks = presenter.context;
        if (callbacks != null) {
            callbacks.onFaviconReceived(webView, url, favicon);
        }
    }

}
