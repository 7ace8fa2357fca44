package app.sync;

import app.event.TtsEvent;
import app.eventbus.poster.EventCallback;

/**
 * Hands the listening player's events to its controller: an item played to its end completes the
 * playback.
 */
public class TtsEventHandler implements EventCallback<TtsEvent> {
    public final TtsPlayerController controller;

    public TtsEventHandler(TtsPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void deliver(TtsEvent event) {
        controller.onPlaybackCompleted();
    }
}
