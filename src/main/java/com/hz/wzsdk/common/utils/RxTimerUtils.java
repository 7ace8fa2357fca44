package com.hz.wzsdk.common.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * One timer (a one-shot delay, a repeating interval or a countdown) whose callbacks run on the main
 * thread; cancel() stops it. get() makes a new one.
 */
public class RxTimerUtils {

    public interface OnRxTimer {
        void doNext(long number);

        void onComplete();
    }

    /**
     * doNext gets the milliseconds left; onComplete runs when they reach zero.
     */
    public interface OnRxCountdown {
        void doNext(long millisLeft);

        void onComplete();
    }

    private Disposable disposable;
    private Object tag;
    /**
     * The milliseconds a countdown has left (kept when it is paused).
     */
    private volatile long remainMillis;

    public static RxTimerUtils get() {
        return new RxTimerUtils();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Calls doNext(0) and then onComplete once, after the delay in milliseconds.
     */
    public void timer(long millis, final OnRxTimer callback) {
        cancel();
        disposable = Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        if (callback != null) {
                            callback.doNext(number);
                        }
                    }
                }, Throwable::printStackTrace, new Action() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Calls doNext(n) every period milliseconds (n = 0, 1, ...) until cancelled.
     */
    public void interval(long period, OnRxTimer callback) {
        interval(period, period, callback);
    }

    public void interval(long initialDelay, long period, final OnRxTimer callback) {
        cancel();
        disposable = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        if (callback != null) {
                            callback.doNext(number);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Counts down totalMillis in steps of one second.
     */
    public void countdown(long totalMillis, OnRxCountdown callback) {
        countdown(totalMillis, 1000, callback);
    }

    /**
     * Counts down totalMillis in steps of stepMillis: doNext gets the time left after each step,
     * onComplete follows the last one.
     */
    public void countdown(final long totalMillis, final long stepMillis, final OnRxCountdown callback) {
        cancel();
        remainMillis = totalMillis;
        final long steps = Math.max(1, (totalMillis + stepMillis - 1) / stepMillis);
        disposable = Observable.intervalRange(1, steps, stepMillis, stepMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long step) {
                        remainMillis = Math.max(0, totalMillis - step * stepMillis);
                        if (callback != null) {
                            callback.doNext(remainMillis);
                        }
                    }
                }, Throwable::printStackTrace, new Action() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * The milliseconds the countdown has left.
     */
    public long getCtTime() {
        return remainMillis;
    }

    /**
     * Stops the countdown and keeps the time left (getCtTime); countdown(getCtTime(), ...) goes on.
     */
    public void pauseCountDown() {
        long left = remainMillis;
        cancel();
        remainMillis = left;
    }

    public boolean isRunning() {
        return disposable != null && !disposable.isDisposed();
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
