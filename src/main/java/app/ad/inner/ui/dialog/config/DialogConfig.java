/*
 * Config type whose constructor ignores its string argument and keeps no state.
 */
package app.ad.inner.ui.dialog.config;

import app.ad.inner.BusMarker;

public class DialogConfig implements BusMarker {

    public DialogConfig(String s) {
    }

}
