package app.sync;

import app.ads.AdsController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a play request on the pool thread, hands it to the listening player, then resets the
 * track and requests audio focus.
 */
public class PlayIndexTask implements Runnable {
    public final String json;
    public final TtsPlayerController controller;

    public PlayIndexTask(TtsPlayerController controller, String json) {
        this.controller = controller;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject(this.json);
            object.put("playReason", "NEW_BEGINNING");
            TtsPlayerController.selectIndex(this.controller, object.optInt("index"));
            AdsController.getInstance().play(object);
        } catch (JSONException e) {
            // Malformed JSON ends the task before the reset and focus request.
            return;
        }
        TtsPlayerController.requestAudioFocus(this.controller);
    }
}
