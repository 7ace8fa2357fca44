/*
 * Adapts a PageLoadListener to ActionCallback: each onComplete call is forwarded to the listener
 * given to the constructor.
 */
package app.ad.inner.union.stats;

import app.browse.api.ActionCallback;
import app.ad.inner.ui.browser.PageLoadListener;

public class FlowWrapper implements ActionCallback {

    public final PageLoadListener listener;

    public FlowWrapper(UbcWrapper ubcWrapper, PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        this.listener.onComplete();
    }
}
