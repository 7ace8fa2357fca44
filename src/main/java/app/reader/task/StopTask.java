/*
 * Runnable that stops TTS playback, sets the current catalog view, if any, to STOP and has the
 * presenter reset and repaint.
 */
package app.reader.task;

import app.novel.callback.ReaderView;
import app.sync.TtsPlayerController;

import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

public class StopTask implements Runnable {

    public final ReaderPresenter owner;

    @Override
    public void run() {
        TtsPlayerController.getInstance().stop();
        ReaderView ad = ReaderState.getInstance().currentCatalog;
        if (ad != null) {
            ad.setPlayState(PlayState.STOP);
        }
        // The repaint runs even without a catalog view, and ReaderState.playState is not touched
        // here.
        owner.resetAndRepaint();
    }

    public StopTask(ReaderPresenter owner) {
        this.owner = owner;
    }
}
