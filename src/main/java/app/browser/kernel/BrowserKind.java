/*
 * Declares five constants; their ordinals follow declaration order, so reordering changes ordinal
 * values.
 */
package app.browser.kernel;

import app.ad.inner.BusMarker;

public enum  BrowserKind implements BusMarker {
    SWAN,
    BROWSER,
    LIGHT,
    OTHER,
    NA
}
