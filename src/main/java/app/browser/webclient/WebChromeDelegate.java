/*
 * Passes Android WebChromeClient progress and title events to the presenter's current
 * WebViewCallbacks, after the superclass handling has run. Each WebView is cast to BdSailorWebView
 * before it is forwarded. A received title also updates the action bar, unless the presenter's
 * toolbar exists and is hidden. The WebClientBase argument is not kept.
 */
package app.browser.webclient;

import android.util.Log;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;
import app.provider.util.StringUtils2;
import android.webkit.WebChromeClient;

public class WebChromeDelegate extends WebChromeClient {

    public final BaseContainerPresenter presenter;

    public WebChromeDelegate(BaseContainerPresenter presenter, WebClientBase base) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (BaseContainerPresenter.cloudSyncGuide) {
            Log.d("BaseContainerPresenter", "onProgressChanged newProgress: " + progress);
        }
        super.onProgressChanged(webView, progress);
        // The cast throws ClassCastException unless the view is a BdSailorWebView. It happens
        // before the null check, so it fails even when no callbacks are set.
        BdSailorWebView sailorWebView = (BdSailorWebView) webView;
        WebViewCallbacks callbacks = presenter.context;
        if (callbacks != null) {
            callbacks.onProgressChanged(sailorWebView, progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (BaseContainerPresenter.cloudSyncGuide) {
            StringUtils2.logConcat("onReceivedTitle title: ", title, "BaseContainerPresenter");
        }
        super.onReceivedTitle(webView, title);
        // The cast requires the presenter to also be an AdCache.
        AdCache toolbarPresenter = (AdCache) presenter;
        PageToolbar toolbar = toolbarPresenter.toolbar;
        // The same rule as the web view client: the title changes only when there is no toolbar or
        // the toolbar is visible.
        if (toolbar == null || toolbar.isVisible()) {
            toolbarPresenter.getActionBar().setTitle(title);
        }
        BdSailorWebView sailorWebView = (BdSailorWebView) webView;
        WebViewCallbacks callbacks = presenter.context;
        if (callbacks != null) {
            // The received title goes in as the second argument of onPageStarted.
            callbacks.onPageStarted(sailorWebView, title);
        }
    }
}
