/*
 * Resumes TTS voice through the presenter only when the first reported value is exactly 1. Every
 * other value is ignored, and the manager passed in is not kept.
 */
package app.reader.tts.listener;

import app.reader.callback.SizeChangeListener;
import reader.playback.ReaderPresenter;

public class ReaderSizeChangeListener implements SizeChangeListener {

    public ReaderSizeChangeListener(TtsReaderManager manager) {
    }

    @Override
    public void onSizeChanged(int i, int i2) {
        if (i == 1) {
            ReaderPresenter.getInstance().resumeVoice();
        }
    }
}
