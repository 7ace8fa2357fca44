package app.download;

/**
 * Completion step of a download: the task leaves the downloading list for the install-to-earn
 * list, is stored, and the next waiting task starts.
 */
public class TaskRunnable implements Runnable {
    public final DownloadManager2 manager;
    public final DownloadTask task;

    public TaskRunnable(DownloadManager2 manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (manager) {
            task.status = "安装赚钱";
            manager.downloadingTasks.remove(task.packageName);
            manager.rewardTasks.put(task.packageName, task);
            DownloadStore.getStore().saveTask(task);
            manager.notifyObservers(task);
            manager.scheduleNext(null);
        }
    }
}
