/*
 * Speech callback that, once loading succeeds, marks the controller's cache as ready and asks the
 * controller to speak the captured paragraph and style with the captured listener. On failure it
 * passes the error code and paragraph index to that listener.
 */
package app.tts.control;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import callback.SpeechCallback;
import tts.speed2.SpeedListener;

public class LoadCallback implements SpeechCallback {

    public final VoiceBookControllerImpl controller;

    // Captured run-time constants.
    public final int index;
    public final String key;
    public final SpeedListener callback;

    public LoadCallback(VoiceBookControllerImpl v, int paragraph, String style, SpeedListener callback) {
        this.controller = v;
        this.index = paragraph;
        this.key = style;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        controller.cacheReady = true;
        controller.speakFromCallback(index, key, callback);
    }

    @Override
    public void onError(int errorCode) {
        callback.onSpeedChanged(errorCode, index);
    }

}
