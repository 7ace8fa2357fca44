/*
 * Binds whatever catalog view ReaderState holds to the presenter, then resets and repaints it.
 */
package app.reader.task;

import app.novel.callback.ReaderView;

import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;

public class UpdateTask implements Runnable {

    public final ReaderPresenter owner;

    @Override
    public void run() {
        ReaderView adView = ReaderState.getInstance().currentCatalog;
        // The view may be null and is bound without a check.
        owner.bindView(adView);
        owner.resetAndRepaint();
    }

    public UpdateTask(ReaderPresenter owner) {
        this.owner = owner;
    }
}
