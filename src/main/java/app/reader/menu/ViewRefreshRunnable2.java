package app.reader.menu;

/**
 * Redraws the current page through the reset task's host.
 */
public class ViewRefreshRunnable2 implements java.lang.Runnable {
    public final ReaderResetTask task;

    public ViewRefreshRunnable2(ReaderResetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.host.refresh();
    }
}
