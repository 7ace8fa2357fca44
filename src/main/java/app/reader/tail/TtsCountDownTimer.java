/*
 * Counts down with a one-second tick interval and forwards each tick and the end to an optional
 * TimerCallback, tagged with the timer's id.
 */
package app.reader.tail;

import android.os.CountDownTimer;

public class TtsCountDownTimer extends CountDownTimer {
    public TimerCallback callback;
    public boolean finished;
    public int timerId;

    public TtsCountDownTimer(long millisInFuture, int timerId) {
        super(millisInFuture, 1000L);
        // Starts as finished; the first tick with time left clears it, and onFinish sets it again.
        this.finished = true;
        this.timerId = timerId;
    }

    @Override
    public void onFinish() {
        this.finished = true;
        if (callback != null) {
            callback.onFinish(timerId);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished > 0L) {
            this.finished = false;
        }
        // Integer division truncates, so 2999 ms remaining reports 2 seconds.
        int second = (int) (millisUntilFinished / 1000L);
        if (callback != null) {
            callback.onTick(timerId, second);
        }
    }
}
