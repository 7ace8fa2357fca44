package app.novel.reader.tts.presenter;

import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * Follows a member-state answer: once the state is stored, the player shows the chapter's pay state
 * again and the tone menu shows again (TrialResumeTask, on the main thread).
 */
public class FreeTimeRefreshTask implements Runnable {
    public final FreeTimeHandler handler;

    public FreeTimeRefreshTask(FreeTimeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CursorCloser.runOnUiThread(new TrialResumeTask(handler));
    }
}
