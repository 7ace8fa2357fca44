package app.ad.inner.ui.browser;

import app.ad.inner.BusMarker;

/**
 * Page load listener interface
 */
public interface PageLoadListener extends BusMarker {
    /**
     * Called through LoadCallbackAdapter when the browser action completes.
     */
    void onComplete();
}
