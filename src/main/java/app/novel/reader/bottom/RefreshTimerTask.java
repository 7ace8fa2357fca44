/*
 * Timer task that, on each run, reads the scheduler's toast field at that moment and passes it to
 * showToast.
 */
package app.novel.reader.bottom;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {
    public final ToastScheduler scheduler;

    public RefreshTimerTask(ToastScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        ToastScheduler scheduler = this.scheduler;
        scheduler.showToast(scheduler.toast);
    }
}
