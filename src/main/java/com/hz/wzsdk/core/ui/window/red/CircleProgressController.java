package com.hz.wzsdk.core.ui.window.red;

import android.os.CountDownTimer;
import android.util.Log;

import com.hz.wzsdk.common.widget.CircleProgressBar;

public class CircleProgressController {

    private CountDownTimer timer;
    private long remainingMillis;
    private long totalMillis;
    private boolean isRunning;
    public int finishCount = 0;
    public boolean enabled = true;
    private CircleProgressBar progressBar;
    private CountdownListener listener;

    public CircleProgressController(long totalMillis, CircleProgressBar progressBar, CountdownListener listener) {
        this.progressBar = progressBar;
        this.listener = listener;
        this.totalMillis = totalMillis;
    }

    private void createCountDownTimer(long millis) {
        timer = new CountDownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.e("TAG", "mCircleControl createCountDownTimer: onFinish" );
                onTimerFinished();
            }
        };
    }

    private void updateProgress(long millisUntilFinished) {
        isRunning = true;
        remainingMillis = millisUntilFinished;
        progressBar.setProgress(millisUntilFinished);
    }

    private void onTimerFinished() {
        remainingMillis = 0;
        finishCount++;
        isRunning = false;
        progressBar.setProgress(0);
        if (listener != null) {
            listener.onFinish(finishCount);
        }
    }

    public void resume() {
        if (!isRunning && remainingMillis > 0) {
            isRunning = true;
            progressBar.setTotalProgress(totalMillis);
            progressBar.setProgress(remainingMillis);
            createCountDownTimer(remainingMillis);
            timer.start();
        }
    }

    public void start() {
        Log.e("TAG", "mCircleControl onStart: " );
        if(!enabled){
            progressBar.setProgress(0);
            return;
        }
        if (isRunning) return; // 防止重复启动
        isRunning = true;
        progressBar.setTotalProgress(totalMillis);
        progressBar.setProgress(0);
        remainingMillis = totalMillis;
        createCountDownTimer(remainingMillis);
        timer.start();
        if (listener != null) {
            listener.onStart(finishCount + 1);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        progressBar.setProgress(0);
        isRunning = false;
    }

    public void pause() {
        isRunning = false;
        Log.e("TAG", "mCircleControl onPause: " );
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface CountdownListener {
        void onStart(int finishCount);

        void onFinish(int finishCount);
    }
}
