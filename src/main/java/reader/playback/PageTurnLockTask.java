package reader.playback;

import novel.voice.bridge.ReaderMessenger;
import app.sync.TtsPlayerController;

/**
 * Runs the page-turn lock step against the presenter handed in at construction.
 */
public class PageTurnLockTask implements Runnable {

    public final ReaderPresenter presenter;

    public PageTurnLockTask(ReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.markRefreshing();
        // With a previous chapter (as the reader reports it) page turning is disabled and TTS goes
        // back with playPrevious; gotoPosition runs either way, through the singleton presenter.
        if (ReaderState.getInstance().previousEnabled) {
            ReaderMessenger.getInstance().sendMessage("READER_MEG_DISABLE_TURN_PAGE", null);
            TtsPlayerController.getInstance().playPrevious();
        }
        ReaderPresenter.getInstance().gotoPosition();
    }
}
