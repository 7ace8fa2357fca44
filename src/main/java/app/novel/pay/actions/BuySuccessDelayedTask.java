package app.novel.pay.actions;

import reader.playback.ReaderPresenter;

/** A moment after a chapter is bought while listening: listening goes on with the bought chapter. */
public class BuySuccessDelayedTask implements Runnable {

    @Override
    public void run() {
        ReaderPresenter.getInstance().resumeVoice();
    }
}
