/*
 * Keeps a Toast showing for a set time by showing it again on a repeating timer and ending it with
 * a one-shot timer. start creates both timers, and stop cancels the toast and both timers. Showing
 * and cancelling the toast are handed to CursorCloser as tasks.
 */
package app.novel.reader.bottom;

import android.widget.Toast;

import java.util.Timer;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.NovelLog;

public class ToastScheduler {
    public Toast toast;

    public Timer repeatTimer;
    public Timer delayTimer;
    public int delay;

    public ToastScheduler(Toast toast, int delay) {
        this.toast = toast;
        this.delay = delay;
    }

    /**
     * 启动每3500毫秒重复的计时器和延时计时器
     */
    public void start() {
        try {
            repeatTimer = new Timer();
            // Runs at once and then every 3500 ms, while the second timer fires once after delay
            // ms.
            repeatTimer.schedule(new RefreshTimerTask(this), 0, 3500);
            delayTimer = new Timer();
            // A negative delay makes Timer.schedule throw; the error is logged and the repeat
            // timer started just before keeps running.
            delayTimer.schedule(new ToastDelayTask(this), delay);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * 取消Toast并停止计时器
     */
    public void stop() {
        try {
            cancelToast(toast);
            // The null checks let stop run before start; start builds new Timer objects, so it can
            // run again after stop.
            if (repeatTimer != null) {
                repeatTimer.cancel();
            }
            if (delayTimer != null) {
                delayTimer.cancel();
            }
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void cancelToast(final Toast toast) {
        CursorCloser.execute(new ToastCancelTask(this, toast));
    }

    public void showToast(Toast toast) {
        CursorCloser.execute(new ToastShowTask(this, toast));
    }
}
