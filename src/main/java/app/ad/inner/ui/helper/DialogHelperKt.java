/*
 * Abstract type with a single static createDialog that has an empty body.
 */
package app.ad.inner.ui.helper;

import app.ad.inner.BusMarker;

public abstract class DialogHelperKt implements BusMarker {

    public static void createDialog() {
    }

}
