package app.navigation;

import tts.speed2.SpeedListener;
import app.reader.tts2.VoiceMessageSender;

public class ReaderListener implements SpeedListener {
    public ReaderListener(TtsPlaybackController controller) {
    }

    /**
     * A bound next chapter enables the player's next button; the index is unused.
     */
    @Override
    public void onSpeedSelected(int speed) {
        VoiceMessageSender sender = VoiceMessageSender.getInstance();
        sender.sendIsNextEnable(true);
    }

    @Override
    public void onSpeedChanged(int old, int newer) {

    }
}
