package app.reader.control;

import app.reader.tail.TtsCountDownTimer;

/**
 * Starts the listening allowance's countdown on the main thread (TtsManager.startTask): a timer of
 * interval seconds whose id is the play type (102 counts down the daily free time, the others the
 * reward time); its ticks and its end go to the manager's ProgressListener, which stores the
 * remaining seconds.
 */
public class DelayedTimerStarter implements Runnable {
    public final TtsManager manager;
    public final long interval;
    public final int playType;

    public DelayedTimerStarter(TtsManager manager, long interval, int playType) {
        this.manager = manager;
        this.interval = interval;
        this.playType = playType;
    }

    @Override
    public void run() {
        if (interval <= 0) {
            return;
        }
        TtsCountDownTimer timer = new TtsCountDownTimer(interval * 1000L, playType);
        timer.callback = manager.listener;
        manager.taskCancelled = false;
        manager.countDownTimer = timer;
        timer.start();
    }
}
