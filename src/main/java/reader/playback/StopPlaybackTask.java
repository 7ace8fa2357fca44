/*
 * Stops TTS playback, marks the current reader view as STOP when one exists, then resets and
 * repaints; a null current view only skips the state update.
 */
package reader.playback;

import app.novel.callback.ReaderView;
import app.sync.TtsPlayerController;

public class StopPlaybackTask implements Runnable {

    public final ReaderPresenter presenter;

    public StopPlaybackTask(ReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        TtsPlayerController.getInstance().stop();
        ReaderView currentCatalog = ReaderState.getInstance().currentCatalog;
        if (currentCatalog != null) {
            currentCatalog.setPlayState(PlayState.STOP);
        }
        presenter.resetAndRepaint();
    }
}
