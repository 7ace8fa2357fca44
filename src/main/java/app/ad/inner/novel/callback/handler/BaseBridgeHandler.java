package app.ad.inner.novel.callback.handler;

import app.ad.inner.BusMarker;

/**
 * Subclasses supply the app id, path and init result as strings.
 */
public abstract class BaseBridgeHandler implements BusMarker {

    public abstract String getAppId();

    public abstract String getPath();

    public abstract String onInit();

    /** The ad model's steps when its card is swapped in (the video ad's mask layer); a handler with
     *  nothing to load, show or hide leaves them as they are. */
    public void load() {
    }

    public void show() {
    }

    public void hide() {
    }
}
