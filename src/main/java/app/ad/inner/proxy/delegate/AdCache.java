/*
 * Adapts a target into a page action: each execute call attaches the ColorFilterHolder marker to
 * the target's host.
 */
package app.ad.inner.proxy.delegate;

import app.ad.inner.browser.page.PageContract;
import app.ad.inner.feature.ColorFilterHolder;

public class AdCache implements PageContract.PageAction {

    public final ColorFilterHolder.AdTarget target;

    public AdCache(BrowserBridge bridge, ColorFilterHolder.AdTarget target) {
        this.target = target;
    }

    @Override
    public void execute() {
        ColorFilterHolder.Marker.attach(target.host);
    }
}
