package app.sync;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdsController;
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
        // Track ids not flagged as unrelated make the reader save, then refresh; otherwise the
        // listening player takes the new settings (a payload that does not parse is dropped).
        if (!unrelatedTtsId) {
            ReaderPresenter.getInstance().saveState();
            ReaderPresenter.getInstance().restoreState();
        } else {
            try {
                AdsController.getInstance().changeSettings(new JSONObject(json));
            } catch (JSONException ignored) {
            }
        }
    }
}
