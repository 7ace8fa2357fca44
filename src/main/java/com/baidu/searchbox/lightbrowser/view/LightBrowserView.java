package com.baidu.searchbox.lightbrowser.view;

/** The light browser's view: it shows the page of its light browser web view. */
public class LightBrowserView {
    public final LightBrowserWebView webView;

    public LightBrowserView(LightBrowserWebView webView) {
        this.webView = webView;
    }

    /** Releases the page: its web view is destroyed. */
    public void fT3KRSāfT3KRSɗā() {
        webView.webView.destroy();
    }

    /** What the view asks of its page's owner: stop loading, resume, and clear the history. */
    public interface PageStateListener {
        void stop();

        void onResume();

        void clearHistory();
    }
}
