/*
 * Receives the new night-mode flag, which CallbackWrapper delivers on each change.
 */
package app.ad.inner.novel.theme;

import app.ad.inner.BusMarker;

public interface StateCallback extends BusMarker {

    void onStateChanged(boolean isNightMode);
}
