/*
 * Base view event listener that ignores size changes and makes every subclass supply its own
 * visibility-change handling.
 */
package app.ad.inner.ui.browser;

import app.ad.inner.BusMarker;
import app.light.page.browser.listener.ViewEventListener;

public abstract class AbstractSizeListener  extends ViewEventListener implements BusMarker {

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public abstract void onVisibilityChanged( int visibility);
}
