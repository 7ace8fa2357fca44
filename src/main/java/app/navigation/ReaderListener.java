package app.navigation;

import tts.speed2.SpeedListener;
import app.reader.tts2.VoiceMessageSender;

public class ReaderListener implements SpeedListener {
    public ReaderListener(TtsPlaybackController controller) {
    }

    /**
     * Any selected speed only signals voice playing changed as true; the speed is unused.
     */
    @Override
    public void onSpeedSelected(int speed) {
        VoiceMessageSender sender = VoiceMessageSender.getInstance();
        sender.sendVoicePlayingChanged(true);
    }

    @Override
    public void onSpeedChanged(int old, int newer) {

    }
}
