/*
 * Marker type for bridge callbacks that adds nothing to BusMarker.
 */
package app.ad.inner.novel.callback;

import app.ad.inner.BusMarker;

public interface BridgeCallback extends BusMarker {
}
