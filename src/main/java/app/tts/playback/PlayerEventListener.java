package app.tts.playback;

import app.event.TtsEvent;
import app.eventbus.poster.EventCallback;

/**
 * Hands the listening player's events to its controller: an item played to its end runs the
 * controller's auto play.
 */
public class PlayerEventListener implements EventCallback<TtsEvent> {
    public final TtsPlaybackController controller;

    public PlayerEventListener(TtsPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void deliver(TtsEvent event) {
        controller.onAutoPlay();
    }
}
