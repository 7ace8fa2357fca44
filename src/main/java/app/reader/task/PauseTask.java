package app.reader.task;

import app.ads.view.AdView;
import app.tts.playback.TtsPlaybackController;

public class PauseTask implements Runnable {

    public final AdManager owner;

    @Override
    public void run() {
        // Pauses rather than stops, and hides the pause-slot ad instead of showing it.
        TtsPlaybackController.getInstance().pause();
        AdView ad = ReaderSessionHolder.getInstance().adView;
        if (ad != null) {
            ad.hideAd(AdSlot.PAUSE);
        }
        owner.onDestroy();
    }

    public PauseTask(AdManager owner) {
        this.owner = owner;
    }
}
