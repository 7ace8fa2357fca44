/*
 * Wraps a named, delayed action, and run simply calls the action if present. run ignores both the
 * cancelled flag and the delay; TaskRemover is what checks cancelled.
 */
package app2.sdk.core.task;

public class Task implements Runnable {
    public boolean cancelled;

    public String taskName;
    public long delayMillis;
    public Runnable action;

    public Task(String taskName, long delayMillis, Runnable action) {
        this.taskName = taskName;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != null) {
            action.run();
        }
    }
}
