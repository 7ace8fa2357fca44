/*
 * Wraps a TtsPlayerController in a BusMarker; the final field is fixed at construction.
 */
package app.sync;

import app.ad.inner.BusMarker;

public class StateHolder implements BusMarker {
    public final TtsPlayerController controller;

    public StateHolder(TtsPlayerController controller) {
        this.controller = controller;
    }
}
