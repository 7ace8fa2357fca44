/*
 * Runnable that starts TTS playback, marks the current catalog view PLAYING when one exists, and
 * repaints through the presenter. ReaderState's playState is not changed.
 */
package reader.playback;

import app.novel.callback.ReaderView;

import app.sync.TtsPlayerController;

public class PlayingTask implements Runnable {

    public final ReaderPresenter presenter;

    @Override
    public void run() {
        TtsPlayerController.getInstance().play();
        ReaderView book = ReaderState.getInstance().currentCatalog;
        if (null != book) {
            book.setPlayState(PlayState.PLAYING);
        }
        presenter.resetAndRepaint();
    }

    public PlayingTask(final ReaderPresenter presenter) {
        this.presenter = presenter;
    }

}
