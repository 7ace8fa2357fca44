/*
 * Polls every 300 ms until the shared AdManager reports ready or three seconds have passed since
 * the given start time, then logs a stats event either way.
 */
package app.tts.playlist;

import android.os.SystemClock;

import app.reader.task.AdManager;
import platform.runtime.host.stats.ad.log.NovelStatsLogger;

public class WaitForReadyRunnable implements Runnable {
    public final long time;

    @Override
    public void run() {
        while (!AdManager.getInstance().ready&&System.currentTimeMillis()-time<3000){//等待就绪，最长3秒
            SystemClock.sleep(300);
        }
        NovelStatsLogger.log(new NovelStatsEvent(this));
    }

    public WaitForReadyRunnable(AdPreloader preloader, long time) {
        this.time = time;
    }
}
