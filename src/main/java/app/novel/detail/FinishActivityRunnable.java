/*
 * Runnable that finishes the activity held in the given HideKeyboardClickListener's activity
 * field.
 */
package app.novel.detail;

public class FinishActivityRunnable implements Runnable {
    public final HideKeyboardClickListener task;

    public FinishActivityRunnable(HideKeyboardClickListener batchTask2) {
        task = batchTask2;
    }

    @Override
    public void run() {
        task.activity.finish();
    }
}
