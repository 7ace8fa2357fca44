/*
 * Holds one shared banner countdown. The running BannerTimer writes the whole seconds left into
 * remainingSeconds on each tick. When paused is set, resume restarts a fresh timer from that
 * count.
 */
package ad.banner;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

import app.novel.detail.NovelLog;
import app.provider.util.StringUtils2;

public class BannerCountDown {
    public AtomicLong remainingSeconds = new AtomicLong(0);
    public CountDownTimer timer;
    public boolean paused;
    public static BannerCountDown instance;

    public static BannerCountDown getInstance() {
        if (instance == null) {
            synchronized (BannerCountDown.class) {
                if (instance == null) {
                    instance = new BannerCountDown();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true and restarts only when paused is set and some seconds remain. Otherwise it
     * returns false and leaves any existing timer untouched.
     */
    public synchronized boolean resume() {
        if (paused && remainingSeconds != null) {
            long remaining = remainingSeconds.get();
            if (remaining != 0) {
                paused = false;
                long l = remainingSeconds.get();
                if (timer != null) {
                    timer.cancel();
                }
                // For example, 7 seconds left gives a 7000 ms timer ticking each 1000 ms; its
                // onFinish asks BannerAdManager to show the banner.
                timer = new BannerTimer(this, l * 1000, 1000).start();
                NovelLog.logDebug("bannerCountDown", StringUtils2.newBuilder("resume count down = ").append(remainingSeconds.get()).toString());
                return true;
            }
        }
        return false;
    }

}
