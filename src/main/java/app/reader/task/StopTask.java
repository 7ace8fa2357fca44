package app.reader.task;

import app.ads.view.AdView;
import app.tts.playback.TtsPlaybackController;

public class StopTask implements Runnable {

    public final AdManager owner;

    @Override
    public void run() {
        // Playback stops before the stop-slot ad is shown, and the owner is torn down last.
        TtsPlaybackController.getInstance().stop();
        AdView ad = ReaderSessionHolder.getInstance().adView;
        // Without an ad view only the ad step is skipped.
        if (ad != null) {
            ad.showAd(AdSlot.STOP);
        }
        owner.onDestroy();
    }

    public StopTask(AdManager owner) {
        this.owner = owner;
    }
}
