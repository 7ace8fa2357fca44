/*
 * Posted by WaitForReadyTask, this runnable pauses 200 ms on its own thread, then has the shared
 * ReaderPresenter hide its main menu and move to its position.
 */
package app.novel.reader.tts.presenter;

import android.os.SystemClock;

import reader.playback.ReaderPresenter;

public class DelayedRefreshTask implements Runnable {

    public DelayedRefreshTask(WaitForReadyTask task) {
    }

    @Override
    public void run() {
        SystemClock.sleep(200);
        ReaderPresenter.getInstance().hideMainMenu();
        ReaderPresenter.getInstance().gotoPosition();
    }
}
