/*
 * Runnable that marks the presenter as refreshing and then branches. Under auto-scroll it disables
 * page turning and plays the next TTS item; otherwise it registers the presenter's loader. In both
 * cases it moves the shared presenter to its position.
 */
package reader.playback;

import novel.voice.bridge.ReaderMessenger;

import app.sync.TtsPlayerController;

public class ResumeTask implements Runnable {

    public final ReaderPresenter presenter;

    @Override
    public void run() {
        presenter.markRefreshing();
        if (ReaderState.getInstance().autoScroll) {
            ReaderMessenger.getInstance().sendMessage(
                "READER_MEG_DISABLE_TURN_PAGE", null);
            TtsPlayerController.getInstance().playNext();
        } else {
            presenter.registerLoader();
        }
        ReaderPresenter.getInstance().gotoPosition();
    }

    public ResumeTask(final ReaderPresenter presenter) {
        this.presenter = presenter;
    }

}
