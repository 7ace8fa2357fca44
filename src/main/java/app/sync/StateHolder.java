package app.sync;

import ad.inner.AdStatsModule;

/**
 * Controller reference is fixed at construction and is not checked for null.
 */
public class StateHolder implements AdStatsModule.BusMarker {
    public final TtsPlayerController controller;

    public StateHolder(TtsPlayerController controller) {
        this.controller = controller;
    }
}
