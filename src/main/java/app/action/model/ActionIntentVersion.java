/*
 * Carries a single version number, set to 2 by the no-argument constructor.
 */
package app.action.model;

import app.ad.inner.BusMarker;

public class ActionIntentVersion implements BusMarker {
    public int version;

    public ActionIntentVersion() {
        super();
        this.version = 2;
    }
}
