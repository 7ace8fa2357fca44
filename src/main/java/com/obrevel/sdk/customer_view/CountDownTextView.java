/*
 * Runs one CountDownTimer at a time and forwards its ticks and its finish to a CountDownListener,
 * with isCounting showing whether a count is running. Starting a new count cancels any running
 * timer first. The view's own text is not changed here; the listener decides what to show.
 */
package com.obrevel.sdk.customer_view;

import app.ui.dialog.CountDownListener;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    public boolean isCounting;
    public CountDownTimer timer;

    public CountDownTextView(Context aContext) {
        super(aContext);
    }

    public CountDownTextView(Context aContext,  AttributeSet attrs) {
        super(aContext, attrs);
    }

    public CountDownTextView(Context aContext,
                             AttributeSet attrs, int defStyle) {
        super(aContext, attrs, defStyle);
    }

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
        isCounting = false;
    }

    public void stop() {
        cancelTimer();
    }

    /**
     * @param aStartCountDownTime 倒数时间，单位为秒
     */
    public void startCountDown(final long aStartCountDownTime, long aCountDownInterval, final CountDownListener listener) {
        // A zero or negative duration is ignored, and any timer already running keeps going.
        if (aStartCountDownTime <= 0) {
            return;
        }
        // Cancelling first ensures that only the newest timer calls the listener.
        cancelTimer();
        this.timer = new CountDownTimer(aStartCountDownTime * 1000L,
                aCountDownInterval) {

            @Override
            public void onFinish() {
                isCounting = false;
                listener.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Reports whole seconds left, rounded down: 2999 ms left reports 2.
                int seconds = (int) (millisUntilFinished / 1000);
                listener.onTick(seconds);
            }
        };
        this.timer.start();
        this.isCounting = true;
    }

}
