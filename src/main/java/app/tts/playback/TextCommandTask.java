package app.tts.playback;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdsController;
import novel.voice.bridge.GuideTtsIds;
import reader.playback.ReaderPresenter;

/**
 * Each run reads the controller's current novel id afresh and picks its branch from that.
 */
public class TextCommandTask implements Runnable {
    public final TtsPlaybackController controller;
    public final String outerText;

    public TextCommandTask(TtsPlaybackController controller, String outerText) {
        this.controller = controller;
        this.outerText = outerText;
    }

    @Override
    public void run() {
        String novelId = TtsPlaybackController.getCurrentNovelId(controller);
        // Ids not flagged as unrelated make the reader save, then refresh; otherwise the listening
        // player takes the new settings (a payload that does not parse is dropped).
        if (!GuideTtsIds.isUnrelatedTtsId(novelId)) {
            ReaderPresenter.getInstance().saveState();
            ReaderPresenter.getInstance().restoreState();
        } else {
            try {
                AdsController.getInstance().changeSettings(new JSONObject(outerText));
            } catch (JSONException ignored) {
            }
        }
    }
}
