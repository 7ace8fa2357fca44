/*
 * Holds a light browser view and hands out a wrapper around its web view.
 */
package app.ad.inner.proxy.delegate;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.ad.inner.BusMarker;

public class AdViewHolder implements BusMarker {

    public LightBrowserView view;

    public AdViewHolder(LightBrowserView view) {
        this.view = view;
    }

    /**
     * Builds a new wrapper on every call and returns null when the view or its web view is null,
     * so callers must check the result.
     */
    public NovelLightBrowserWebViewWarpper getWrapper() {
        if (view != null && view.webView != null) {
            return new NovelLightBrowserWebViewWarpper(view.webView);
        }

        return null;
    }

}
