package app.novel.reader.tts.presenter;

import app.ad.inner.widget.novel.reader.CursorCloser;
import reader.playback.ReaderPresenter;

/**
 * Follows a member-state answer: once the state is stored, the player shows the chapter's pay state
 * again (on the main thread).
 */
public class FreeTimeRefreshTask implements Runnable {
    public final FreeTimeHandler handler;

    public FreeTimeRefreshTask(FreeTimeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CursorCloser.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReaderPresenter.getInstance().queryPayState(handler.owner.readerView);
            }
        });
    }
}
