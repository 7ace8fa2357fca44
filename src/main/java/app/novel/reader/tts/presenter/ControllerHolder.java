package app.novel.reader.tts.presenter;

import reader.playback.DialogHelper;

/**
 * Dialog builder that carries the TTS presenter it was made for.
 */
public class ControllerHolder extends DialogHelper.DialogBuilderBase {
    public final TtsReaderPresenter controller;

    public ControllerHolder(TtsReaderPresenter presenter) {
        controller = presenter;
    }
}
