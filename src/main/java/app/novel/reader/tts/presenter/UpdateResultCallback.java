/*
 * Ignores the value it receives and starts voice reading on the shared ReaderPresenter each time
 * onResult fires.
 */
package app.novel.reader.tts.presenter;

import app.novel.tts2.ResultCallback;
import reader.playback.ReaderPresenter;

public class UpdateResultCallback extends ResultCallback<Object> {

    @Override
    public void onResult(Object o) {
        ReaderPresenter.getInstance().startVoiceReading();
    }

    public UpdateResultCallback(TtsReaderPresenter ttsReaderPresenter) {
    }
}
