/*
 * Rebinds the presenter to the reader view currently held in ReaderState, then resets and
 * repaints, so the repaint targets that freshly bound view.
 */
package reader.playback;

import app.novel.callback.ReaderView;

public class NotifyListenerTask implements Runnable {

    public final ReaderPresenter presenter;

    public NotifyListenerTask(ReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ReaderView currentCatalog = ReaderState.getInstance().currentCatalog;
        presenter.bindView(currentCatalog);
        presenter.resetAndRepaint();
    }
}
