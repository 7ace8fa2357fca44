/*
 * Splits a remaining reading time into Timer steps that end on a list of threshold values.
 * scheduleNext schedules a PageLoadTask after the gap between remainingTime and the first
 * threshold below it, then subtracts that gap. cancel stops the timer and clears the static
 * running flag. One instance is kept in a static field and is built from the first arguments
 * passed in.
 */
package app.novel.reader.bottom;

import java.util.Timer;

import app.novel.shelf.tab.ResultPair;

public class ReadTimeScheduler {
    public Timer timer;
    public ResultPair listener;
    public long[] thresholds;
    public long remainingTime = 0L;
    public static boolean running = false;

    public static ReadTimeScheduler instance = null;

    /**
     * Example with thresholds {5000, 1000}: remaining 10000 schedules after 5000 and leaves 5000;
     * then 5000 is not above 5000, so 1000 is chosen, scheduling after 4000 and leaving 1000; then
     * no threshold is below 1000, so the scheduler cancels. Thresholds are scanned in array order,
     * so the first smaller one wins.
     */
    public void scheduleNext() {
        if (remainingTime <= 0L) {
            return;
        }
        long delayTime = -1L;
        if (remainingTime > 0L || thresholds.length > 0) {
            for (long threshold : thresholds) {
                if (remainingTime > threshold) {
                    delayTime = remainingTime - threshold;
                    break;
                }
            }

        }
        // After cancel has run, timer is null, so every later call ends in cancel again.
        if (delayTime > 0L && timer != null) {
            running = true;
            try {
                // Timer.schedule throws IllegalStateException on a cancelled timer; the exception
                // is caught here and remainingTime is still reduced.
                timer.schedule(new PageLoadTask(this), delayTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remainingTime -= delayTime;
        } else {
            cancel();
        }

    }

    public ReadTimeScheduler(long remainingTime, long[] thresholds) {
        this.thresholds = thresholds;
        this.remainingTime = remainingTime;
        timer = new Timer();
    }

    /**
     * The arguments are used only when no instance exists yet; later calls return the existing
     * instance unchanged.
     */
    public static ReadTimeScheduler getInstance(long remainingTime, long[] thresholds) {
        if (instance == null) {
            synchronized (ReadTimeScheduler.class) {
                if (instance == null) {
                    instance = new ReadTimeScheduler(remainingTime, thresholds);
                }
            }
        }
        return instance;
    }

    public void cancel() {
        running = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

}
