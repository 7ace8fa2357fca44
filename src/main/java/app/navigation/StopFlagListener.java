package app.navigation;

import tts.speed2.SpeedListener;
import app.reader.tts2.VoiceMessageSender;

/**
 * A bound previous chapter enables the player's previous button; speed changes do nothing.
 */
public class StopFlagListener implements SpeedListener {
    public StopFlagListener(TtsPlaybackController controller) {
    }
    
    @Override
    public void onSpeedSelected(int progress) {
        VoiceMessageSender.getInstance().sendIsPreviousEnable(true);
    }
    
    @Override
    public void onSpeedChanged(int code, int value) {
    }
}
