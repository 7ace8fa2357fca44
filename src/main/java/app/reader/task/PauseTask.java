/*
 * Runnable that pauses TTS playback, shows PAUSE on the current catalog view when one exists, then
 * has the presenter reset and repaint.
 */
package app.reader.task;

import app.novel.callback.ReaderView;
import app.sync.TtsPlayerController;

import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

public class PauseTask implements Runnable {

    public final ReaderPresenter owner;

    @Override
    public void run() {
        TtsPlayerController.getInstance().pause();
        ReaderView ad = ReaderState.getInstance().currentCatalog;
        if (ad != null) {
            // Only the view changes here; ReaderState.playState keeps its value, unlike the
            // pause-playing path.
            ad.updatePlayState(PlayState.PAUSE);
        }
        owner.resetAndRepaint();
    }

    public PauseTask(ReaderPresenter owner) {
        this.owner = owner;
    }
}
