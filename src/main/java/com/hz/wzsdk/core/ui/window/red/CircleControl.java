/*
 * Runs a countdown on a CircleProgressBar with a CountDownTimer that ticks every 100 ms.
 * startCountdown begins a fresh run of totalDuration and reports the upcoming run number. pause
 * cancels the timer but keeps remaining, so start can resume from it. stop cancels and zeroes the
 * bar, but it too leaves remaining as it was. Each natural finish increments finishCount and
 * passes it to the listener.
 */
package com.hz.wzsdk.core.ui.window.red;

import android.os.CountDownTimer;
import android.util.Log;

import com.hz.wzsdk.common.widget.CircleProgressBar;

/**
 * 倒计时控制
 */
public class CircleControl {
    private CountDownTimer timer;
    private CircleProgressBar progressBar;
    private long totalDuration;
    private boolean running;
    private CountdownListener listener;
    private long remaining;
    /**
     * This counts completed runs. After two finishes, the next startCountdown reports 3 to
     * onStart.
     */
    public int finishCount = 0;
    /**
     * When this is false, startCountdown only clears the bar and starts nothing.
     */
    public boolean autoStart = true;

    public CircleControl(long totalDuration, CircleProgressBar progressBar, CountdownListener listener) {
        this.progressBar = progressBar;
        this.listener = listener;
        this.totalDuration = totalDuration;
    }


    private void updateProgress(long millisUntilFinished) {
        running = true;
        remaining = millisUntilFinished;
        // The bar holds the milliseconds left on the scale set by setTotalProgress, so it falls
        // from totalDuration toward 0.
        progressBar.setProgress(millisUntilFinished);
    }


    private void handleFinish() {
        remaining = 0;
        finishCount += 1;
        running = false;
        progressBar.setProgress(0L);
        if (listener != null) {
            listener.onFinish(finishCount);
        }
    }


    private void createTimer(long totalDuration) {
        // A new timer is built each time because a CountDownTimer's length is fixed when it is
        // created.
        timer = new CountDownTimer(totalDuration, 100) {
            @Override
            public void onFinish() {
                Log.e("TAG", "mCircleControl createCountDownTimer: onFinish");
                handleFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress(millisUntilFinished);
            }
        };
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        progressBar.setProgress(0L);
        running = false;
    }

    public void start() {
        // This only resumes after a pause with time left. remaining is 0 before the first run and
        // after a finish. For example, pausing at 4200 of 10000 ms starts a 4200 ms timer while
        // the bar's total stays 10000.
        if (!running && remaining > 0) {
            running = true;
            progressBar.setTotalProgress(totalDuration);
            progressBar.setProgress(remaining);
            createTimer(remaining);
            timer.start();
        }
    }

    public void startCountdown() {
        Log.e("TAG", "mCircleControl onStart: ");
        if (!autoStart) {
            progressBar.setProgress(0L);
            return;
        }
        // This guard keeps a second timer from running beside the current one.
        if (running) {
            return;
        }
        running = true;
        progressBar.setTotalProgress(totalDuration);
        // The bar starts at 0 until the first tick sets the real remaining time.
        progressBar.setProgress(0L);
        remaining = totalDuration;
        createTimer(totalDuration);
        timer.start();
        if (listener != null) {
            listener.onStart(finishCount + 1);
        }
    }

    public void pause() {
        running = false;
        Log.e("TAG", "mCircleControl onPause: ");
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface CountdownListener {
        void onStart(int nowNumber);

        void onFinish(int finishNumber);
    }
}
