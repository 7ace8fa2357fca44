package app.browser.webclient;

import app.webview.cache.manager.WebViewCacheManager;

public class ChromeInitTask implements Runnable {

    public ChromeInitTask(ToolbarPresenter task) {
    }

    /**
     * The presenter is ignored. Each run prepares a web view in the shared WebViewCacheManager.
     */
    @Override
    public void run() {
        WebViewCacheManager.getInstance().prepareWebView();
    }

}
