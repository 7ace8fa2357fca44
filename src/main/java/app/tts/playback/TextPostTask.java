package app.tts.playback;

import app.ads.AdsController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a play request on the pool thread, hands it to the listening player, then resets the
 * track and requests audio focus.
 */
public class TextPostTask implements Runnable {
    public final TtsPlaybackController controller;
    public final String outerText;

    public TextPostTask(TtsPlaybackController controller, String outerText) {
        this.controller = controller;
        this.outerText = outerText;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject(this.outerText);
            object.put("playReason", "NEW_BEGINNING");
            TtsPlaybackController.passValue(this.controller, object.optInt("index"));
            AdsController.getInstance().play(object);
        } catch (JSONException e) {
            // Malformed JSON ends the task before the reset and focus request.
            return;
        }
        TtsPlaybackController.requestAudioFocus(this.controller);
    }
}
