/*
 * Wraps a TtsReaderPresenter in a DialogBuilderBase subclass and exposes it through the final
 * controller field.
 */
package app.novel.reader.tts.presenter;

import app.novel.tts2.DialogBuilderBase;

public class ControllerHolder extends DialogBuilderBase {
    public final TtsReaderPresenter controller;

    public ControllerHolder(TtsReaderPresenter presenter) {
        controller = presenter;
    }
}
