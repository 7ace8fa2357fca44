package reader.playback;

import app.sync.TtsPlayerController;

/**
 * Brings the player's seek bar up to the reader after the position was stored
 * (TtsReaderPresenter.syncProgress): the chapter's listening length, then the progress in it.
 */
public class ChapterPreloadTask implements Runnable {

    public final ReaderPresenter presenter;

    public ChapterPreloadTask(ReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.updatePageCount();
        TtsPlayerController.getInstance().syncProgress(true);
    }
}
