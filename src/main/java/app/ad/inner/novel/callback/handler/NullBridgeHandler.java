/*
 * Handler whose one method reports no app id by returning null.
 */
package app.ad.inner.novel.callback.handler;

import app.ad.inner.BusMarker;

public class NullBridgeHandler implements BusMarker {

    public String getAppId() {
        return null;
    }

}
