package core.ad.inner.reader.marker;

import app.ad.inner.BusMarker;

/** Holds the view provider the reader's bottom views install (ViewUtils sets it when it loads). */
public final class ProviderHolder {
    public static BusMarker busMarker;

    private ProviderHolder() {
    }
}
