package ext.base.common.event.model;

import app.ad.inner.BusMarker;

/** An event of the bus that the SDK's initializer's callback hears; it carries no values. */
public class AdTarget implements BusMarker {
}
