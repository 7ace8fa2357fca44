package app.sync;

import org.json.JSONException;
import org.json.JSONObject;

import reader.playback.ReaderPresenter;
import novel.voice.bridge.GuideTtsIds;

/**
 * Each run reads the controller's current track id afresh and picks its branch from that.
 */
public class JsonCheckTask implements Runnable {
    public final TtsPlayerController playerController;
    public final String json;

    public JsonCheckTask(TtsPlayerController playerController, String json) {
        this.playerController = playerController;
        this.json = json;
    }

    @Override
    public void run() {
        String currentTrackId = TtsPlayerController.getCurrentTrackId(playerController);
        boolean unrelatedTtsId = GuideTtsIds.isUnrelatedTtsId(currentTrackId);
        // Track ids not flagged as unrelated make the reader save, then refresh; the JSON is only
        // parsed otherwise.
        if (!unrelatedTtsId) {
            ReaderPresenter.getInstance().saveState();
            ReaderPresenter.getInstance().restoreState();
        } else {
            try {
                // Only checks that the payload parses; the result is discarded.
                new JSONObject(json);
            } catch (JSONException ignored) {
            }
        }
    }
}
