/*
 * Lets a PageLoadListener serve where an ActionCallback is expected by passing completion straight
 * through.
 */
package app.ad.inner.ui.browser;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.browse.api.ActionCallback;

/**
 * Adapter that forwards completion to a PageLoadListener
 */
public class LoadCallbackAdapter implements ActionCallback {

    public final PageLoadListener listener;

    /**
     * listener must be non-null, since onComplete calls it without a check.
     */
    public LoadCallbackAdapter(NovelLightBrowserWebViewWarpper webView, PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.onComplete();
    }
}
