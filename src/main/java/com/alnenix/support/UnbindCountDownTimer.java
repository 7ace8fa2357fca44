package com.alnenix.support;

import android.os.CountDownTimer;

/**
 * The task's time limit: when it runs out the monitoring ends, whatever the countdown reached.
 */
public class UnbindCountDownTimer extends CountDownTimer {

    public final MonitorController controller;

    public UnbindCountDownTimer(MonitorController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        controller.monitoring = false;
        controller.stopTimers();
    }
}
