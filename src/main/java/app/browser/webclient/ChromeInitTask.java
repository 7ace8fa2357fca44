package app.browser.webclient;

import app.webview.cache.manager.WebViewCacheManager;

public class ChromeInitTask implements Runnable {

    public ChromeInitTask(ToolbarPresenter task) {
    }

    /**
     * The presenter is ignored. Each run initializes the shared WebViewCacheManager instance.
     */
    @Override
    public void run() {
        WebViewCacheManager.getInstance().init();
    }

}
