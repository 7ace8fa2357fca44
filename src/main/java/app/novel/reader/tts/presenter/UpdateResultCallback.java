package app.novel.reader.tts.presenter;

import reader.playback.DialogHelper;
import reader.playback.ReaderPresenter;

/**
 * Only success is handled, and it starts voice reading.
 */
public class UpdateResultCallback extends DialogHelper.ResultCallback<Object> {

    @Override
    public void onSuccess(Object o) {
        ReaderPresenter.getInstance().startVoiceReading();
    }

    public UpdateResultCallback(TtsReaderPresenter ttsReaderPresenter) {
    }
}
