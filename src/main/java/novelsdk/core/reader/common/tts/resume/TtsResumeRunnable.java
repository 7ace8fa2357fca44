package novelsdk.core.reader.common.tts.resume;

import app.data.model.Service2;
import reader.playback.ReaderPresenter;

/**
 * Resumes listening after the reward dialog opened over a playing book: the book's listening
 * goes on where it stopped. The config and the player's parameters are those it stopped with.
 */
public class TtsResumeRunnable implements Runnable {
    public final Service2 config;
    public final String ttsParams;

    public TtsResumeRunnable(Service2 config, String ttsParams) {
        this.config = config;
        this.ttsParams = ttsParams;
    }

    @Override
    public void run() {
        ReaderPresenter.getInstance().resumeVoice();
    }
}
