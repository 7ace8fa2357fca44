package app.navigation;

import tts.speed2.SpeedListener;
import app.reader.tts2.VoiceMessageSender;

/**
 * Selecting a speed only sets the stop flag, and speed changes do nothing.
 */
public class StopFlagListener implements SpeedListener {
    public StopFlagListener(TtsPlaybackController controller) {
    }
    
    @Override
    public void onSpeedSelected(int progress) {
        VoiceMessageSender.getInstance().setStopRequested(true);
    }
    
    @Override
    public void onSpeedChanged(int code, int value) {
    }
}
