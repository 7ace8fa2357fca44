/*
 * Runnable that stops TTS playback, marks the shared reader state as PAUSE_PLAYING and has the
 * presenter reset and repaint.
 */
package app.reader.task;

import app.novel.callback.ReaderView;
import app.sync.TtsPlayerController;

import reader.playback.PlayState;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

public class PausePlayingTask implements Runnable {

    public final ReaderPresenter owner;

    @Override
    public void run() {
        TtsPlayerController.getInstance().stop();
        ReaderView ad = ReaderState.getInstance().currentCatalog;
        if (ad != null) {
            ad.setPlayState(PlayState.PAUSE);
        }
        // Playback is stopped rather than paused, and this shared play state is set even when no
        // catalog view is bound.
        ReaderState.getInstance().playState = PlayState.PAUSE_PLAYING;
        owner.resetAndRepaint();
    }

    public PausePlayingTask(ReaderPresenter owner) {
        this.owner = owner;
    }
}
