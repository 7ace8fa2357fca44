/*
 * Runnable that stops TTS playback, marks the current catalog view as paused when one exists, and
 * records PAUSE_PLAYING in ReaderState before the presenter repaints.
 */
package reader.playback;

import app.novel.callback.ReaderView;

import app.sync.TtsPlayerController;

public class PausePlayingTask implements Runnable {

    public final ReaderPresenter presenter;

    @Override
    public void run() {
        TtsPlayerController.getInstance().stop();
        ReaderView book = ReaderState.getInstance().currentCatalog;
        if (null != book) {
            book.setPlayState(PlayState.PAUSE);
        }
        // Unlike PauseTask, this stops the player and also writes the state into ReaderState.
        ReaderState.getInstance().playState = PlayState.PAUSE_PLAYING;
        presenter.resetAndRepaint();
    }

    public PausePlayingTask(final ReaderPresenter presenter) {
        this.presenter = presenter;
    }

}
