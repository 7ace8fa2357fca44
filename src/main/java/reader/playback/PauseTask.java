/*
 * Runnable that pauses the TTS player, shows PAUSE on the current catalog view if there is one,
 * and repaints through the presenter. ReaderState's playState is left unchanged.
 */
package reader.playback;

import app.novel.callback.ReaderView;

import app.sync.TtsPlayerController;

public class PauseTask implements Runnable {

    public final ReaderPresenter presenter;

    @Override
    public void run() {
        TtsPlayerController.getInstance().pause();
        ReaderView file = ReaderState.getInstance().currentCatalog;
        if (null != file) {
            file.setPlayState(PlayState.PAUSE);
        }
        presenter.resetAndRepaint();
    }

    public PauseTask(final ReaderPresenter presenter) {
        this.presenter = presenter;
    }

}
