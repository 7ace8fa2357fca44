package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.page.ActivityDelegate;
import app.browser.page.WebViewCallbacks;
import app.light.page.browser.bridge.LightBrowserHolder;

/** The light browser's view: it shows the page of its light browser web view. */
public class LightBrowserView extends FrameLayout {
    public final LightBrowserWebView webView;
    /** Told of the page's state (the presenter). */
    public WebViewCallbacks pageCallbacks;
    /** Whether the loading and error state views may show over the page ("hide_state_view" unset). */
    public boolean stateViewEnabled = true;
    /** Where the page was opened from (the "source" extra). */
    public String source;

    /** A view over a page the screen shows itself. */
    public LightBrowserView(LightBrowserWebView webView) {
        super(webView.webView.getContext());
        this.webView = webView;
    }

    /**
     * A view holding its own page's web view, filling it. The presenter and mode arguments are not
     * kept.
     */
    public LightBrowserView(Context context, ActivityDelegate presenter, int mode) {
        super(context);
        this.webView = new LightBrowserWebView(new BdSailorWebView(context));
        addView(webView.webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Releases the page: its web view is destroyed. */
    public void release() {
        webView.webView.destroy();
    }

    /** The page gives up the focus, so the soft keyboard has nothing to type into. */
    public void clearPageFocus() {
        webView.webView.clearFocus();
    }

    /** A permission request's answer goes to the page's plugin bridge. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LightBrowserHolder.getBrowser().onRequestPermissionsResult(webView.getBridgeDispatcher(), requestCode, permissions, grantResults);
    }

    /** Memory runs low: the page's cache in memory is dropped. */
    public void onLowMemory() {
        webView.webView.clearCache(false);
    }

    /** Loads the page again. */
    public void reload() {
        webView.webView.reload();
    }

    /** Shows the page of the url. */
    public void loadUrl(String url) {
        webView.webView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.webView.setWebChromeClient(client);
    }

    public void setPageCallbacks(WebViewCallbacks callbacks) {
        this.pageCallbacks = callbacks;
    }

    public void setStateViewEnabled(boolean enabled) {
        this.stateViewEnabled = enabled;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The page, where the screen's dispatchers are set. */
    public LightBrowserWebView getLightBrowserWebView() {
        return webView;
    }

    /** What the view asks of its page's owner: stop loading, resume, and clear the history. */
    public interface PageStateListener {
        void stop();

        void onResume();

        void clearHistory();
    }
}
