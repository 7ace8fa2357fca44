package app.ad.inner.novel.callback.handler;

import app.ad.inner.BusMarker;

/**
 * Subclasses supply the app id, path and init result as strings.
 */
public abstract class BaseBridgeHandler implements BusMarker {

    public abstract String getAppId();

    public abstract String getPath();

    public abstract String onInit();
}
