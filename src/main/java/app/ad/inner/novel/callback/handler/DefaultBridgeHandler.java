/*
 * Empty handler class that has no members beyond the BusMarker type.
 */
package app.ad.inner.novel.callback.handler;

import app.ad.inner.BusMarker;

public class DefaultBridgeHandler implements BusMarker {

}
