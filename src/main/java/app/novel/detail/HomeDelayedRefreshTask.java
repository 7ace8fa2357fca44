/*
 * Runs a single offline-books move step with the value 10 and ignores the activity it is given.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.reader.bottom.CountdownTimer;

public class HomeDelayedRefreshTask implements Runnable {

    public HomeDelayedRefreshTask(NovelHomeActivity activity) {
    }

    @Override
    public void run() {
        CountdownTimer.offlineBooksMove(10);
    }
}
