package app.reader.task;

import app.ads.view.AdView;
import app.tts.playback.TtsPlaybackController;

public class PausePlayingTask implements Runnable {

    public final AdManager owner;

    @Override
    public void run() {
        // Stops rather than pauses playback, yet shows the pause-slot ad.
        TtsPlaybackController.getInstance().stop();
        AdView ad = ReaderSessionHolder.getInstance().adView;
        if (ad != null) {
            ad.showAd(AdSlot.PAUSE);
        }
        // Marks the session as PAUSE_PLAYING; PauseTask never sets this.
        ReaderSessionHolder.getInstance().echoProgress = AdSlot.PAUSE_PLAYING;
        owner.onDestroy();
    }

    public PausePlayingTask(AdManager owner) {
        this.owner = owner;
    }
}
