/*
 * Keeps one process-wide banner countdown. scheduleCountDown hands a BannerCountDownStarter to
 * CursorCloser.execute. resumeCountDown restarts a paused countdown from remainingSeconds with a
 * BannerCountDownSimple timer that ticks every second. The timer, the remaining seconds and the
 * paused flag are shared state, and both methods synchronize on the instance.
 */
package ad.banner.loader;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

public class CountDownManager {
    public static volatile CountDownManager instance;

    public CountDownTimer timer;
    public AtomicLong remainingSeconds = new AtomicLong(0);
    public boolean isPaused;

    /**
     * Double-checked locking on the volatile field builds at most one instance.
     */
    public static CountDownManager getInstance() {
        if (instance == null) {
            synchronized (CountDownManager.class) {
                if (instance == null) {
                    instance = new CountDownManager();
                }
            }
        }

        return instance;
    }

    public synchronized void scheduleCountDown(long delaySeconds) {
        CursorCloser.execute(new BannerCountDownStarter(this, delaySeconds));
    }

    /**
     * Returns true only when paused with a nonzero remaining count; for example, 7 seconds left
     * gives a 7000 ms timer ticking every 1000 ms. Any old timer is cancelled first so it does not
     * keep running alongside the new one.
     */
    public synchronized boolean resumeCountDown() {
        if (isPaused && remainingSeconds != null && remainingSeconds.get() != 0) {
            isPaused = false;
            long seconds = remainingSeconds.get();
            if (null != timer) {
                timer.cancel();
            }
            timer = new BannerCountDownSimple(this, seconds * 1000, 1000);
            timer.start();
            NovelLog.logDebug("bannerCountDown", StringUtils2.newBuilder("resume count down = ").append(remainingSeconds.get()).toString());
            return true;
        }

        return false;
    }
}
