/*
 * Ad dispatcher whose constructor accepts a host but keeps no reference.
 */
package app.toolbar.stats;

import app.browser.ad.AdDispatcher;

public final class ToolbarHost implements AdDispatcher {
    public ToolbarHost(ToolbarHost2 host) {
    }
}
