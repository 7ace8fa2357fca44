/*
 * Empty ad target; the constructor keeps no reference to its host.
 */
package app.toolbar.stats;

import app.browser.ad.AdTarget;

public final class ToolbarBinding implements AdTarget {
    public ToolbarBinding(ToolbarHost2 host) {
    }
}
