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
    public void fT3KRSāfT3KRSɗā() {
        webView.webView.destroy();
    }

    /** The page gives up the focus, so the soft keyboard has nothing to type into. */
    public void GBDO2RĂGBDO2RʜĂ() {
        webView.webView.clearFocus();
    }

    /** A permission request's answer goes to the page's plugin bridge. */
    public void rK9sRċrK9sRೲċ(int requestCode, String[] permissions, int[] grantResults) {
        LightBrowserHolder.getBrowser().onRequestPermissionsResult(webView.xdPXiXćxdPXiXਲ਼ć(), requestCode, permissions, grantResults);
    }

    /** Memory runs low: the page's cache in memory is dropped. */
    public void zjxjFŏzjxjF؋ŏ() {
        webView.webView.clearCache(false);
    }

    /** Loads the page again. */
    public void gVZhzăgVZhzໍă() {
        webView.webView.reload();
    }

    /** Shows the page of the url. */
    public void ikruDĜikruDʁĜ(String url) {
        webView.webView.loadUrl(url);
    }

    public void yEToxĻyETox̏Ļ(WebViewClient client) {
        webView.webView.setWebViewClient(client);
    }

    public void J9P2gĸJ9P2gΦĸ(WebChromeClient client) {
        webView.webView.setWebChromeClient(client);
    }

    public void pWDKhŋpWDKh̶ŋ(WebViewCallbacks callbacks) {
        this.pageCallbacks = callbacks;
    }

    public void hMkdzŁhMkdzြŁ(boolean enabled) {
        this.stateViewEnabled = enabled;
    }

    public void zs7juĿzs7ju႙Ŀ(String source) {
        this.source = source;
    }

    /** The page, where the screen's dispatchers are set. */
    public LightBrowserWebView mX6CqģmX6Cqߧģ() {
        return webView;
    }

    /** What the view asks of its page's owner: stop loading, resume, and clear the history. */
    public interface PageStateListener {
        void stop();

        void onResume();

        void clearHistory();
    }
}
