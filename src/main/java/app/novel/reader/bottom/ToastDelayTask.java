/*
 * When fired, cancels the scheduler's current toast, then cancels its repeatTimer if set, which
 * discards any tasks still scheduled on it.
 */
package app.novel.reader.bottom;

import java.util.Timer;
import java.util.TimerTask;

// 定时取消 toast
public class ToastDelayTask extends TimerTask {
    public final ToastScheduler toastScheduler;

    public ToastDelayTask(ToastScheduler toastScheduler) {
        this.toastScheduler = toastScheduler;
    }

    @Override
    public void run() {
        toastScheduler.cancelToast(toastScheduler.toast);
        Timer repeatTimer = toastScheduler.repeatTimer;
        if (repeatTimer != null) repeatTimer.cancel();
    }
}
