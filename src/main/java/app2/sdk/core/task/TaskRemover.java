/*
 * Runs a Task's action unless the task was cancelled, then removes the task from
 * SdkUtils.taskQueue while holding that queue's lock.
 */
package app2.sdk.core.task;

import app2.sdk.core.env.SdkUtils;

public class TaskRemover implements Runnable {
    public final Task task;

    public TaskRemover(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.cancelled) {
            // 非主动 cancel 导致的执行
            if (task.action != null) {
                // If the action throws, the removal below is not reached.
                task.action.run();
            }
        }
        synchronized (SdkUtils.taskQueue) {
            SdkUtils.taskQueue.remove(task);
        }
    }
}
