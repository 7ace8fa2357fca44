/*
 * Forwards view size and visibility changes from the ViewEventListener base to an
 * AbstractSizeListener, passing every argument through unchanged.
 */
package app.ad.inner.ui.browser;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.light.page.browser.listener.ViewEventListener;

public class ScrollListenerAdapter extends ViewEventListener {

    /**
     * Receives every event, so a null target makes both handlers throw NullPointerException.
     */
    public final AbstractSizeListener target;

    public ScrollListenerAdapter(NovelLightBrowserWebViewWarpper novelLightBrowserWebViewWarpper,
            AbstractSizeListener abstractSizeListener) {
        super();
        this.target = abstractSizeListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.target.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        target.onVisibilityChanged(visibility);
    }
}
