/*
 * Runnable that queries pay state for the reader view of the given handler's owner, then marks the
 * tone menu as visible.
 */
package app.novel.reader.tts.presenter;

import reader.playback.ReaderPresenter;
import app.tts.tone.ToneMenuController;

public class TrialResumeTask implements Runnable {
    public final FreeTimeHandler trial;

    public TrialResumeTask(FreeTimeHandler trial) {
        this.trial = trial;
    }

    @Override
    public void run() {
        ReaderPresenter.getInstance().queryPayState(this.trial.owner.readerView);
        ToneMenuController.getInstance().notifyMenuVisible(true);
    }
}
