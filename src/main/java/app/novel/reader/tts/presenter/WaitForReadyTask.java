/*
 * Polls ReaderPresenter.activityVisible every 300 ms until it turns true or three seconds have
 * passed since startTime. It then posts a DelayedRefreshTask through CursorCloser, so the refresh
 * is posted on a timeout as well as when the reader becomes visible.
 */
package app.novel.reader.tts.presenter;

import android.os.SystemClock;

import reader.playback.ReaderPresenter;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class WaitForReadyTask implements Runnable {
    public final long startTime;

    @Override
    public void run() {
        // Wait up to three seconds for the reader to become visible.
        while (!ReaderPresenter.getInstance().activityVisible) {
            // startTime is compared against System.currentTimeMillis(). For example, with
            // startTime 1000 and a current time of 4000, the 3000 ms limit is reached and the loop
            // ends even though the reader is still hidden.
            if ((System.currentTimeMillis() - startTime) >= 3000) {
                break;
            }
            // The limit is checked before each sleep, so the real wait can pass three seconds by
            // up to one 300 ms interval.
            SystemClock.sleep(300);
        }
        CursorCloser.post(new DelayedRefreshTask(this));
    }

    public WaitForReadyTask(TtsReaderPresenter presenter, long time) {
        this.startTime = time;
    }
}
