/*
 * Keeps one process-wide registry of download tasks, grouped by status into waiting, downloading,
 * retry, reward and paused maps keyed by package name. Downloads run on a shared cached thread
 * pool. The first getInstance call rebuilds the maps from the tasks DownloadStore has saved.
 * submitTask and markFailed both lead to scheduleNext, which queues a task and promotes the oldest
 * waiting one while fewer than ten are downloading. Status changes are pushed to registered
 * TaskObservers and written back to the store.
 */
package app.download;

import com.obrevel.sdk.download.DownloadTaskBean;

import app.common.task.AppUtils2;
import app.cache.Marker;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 implements Marker {

    public static DownloadManager2 instance;
    /**
     * Shared by all task runnables; each construction of the manager replaces it with a new pool.
     */
    public static ExecutorService executor;


    // 等待列表
    public LinkedHashMap<String, DownloadTask> waitingTasks;
    // 下载列表
    public HashMap<String, DownloadTask> downloadingTasks;
    // 重试列表
    public HashMap<String, DownloadTask> retryTasks;
    // 赚钱列表
    public HashMap<String, DownloadTask> rewardTasks;
    // 暂停列表
    public HashMap<String, DownloadTask> pausedTasks;

    // 观察者列表
    public Map<String, TaskObserver> observers = new HashMap<>();


    /**
     * Observers are stored under a key, so adding another with the same key replaces the earlier
     * one.
     */
    public interface TaskObserver {
        void onTaskChanged(DownloadTask task);
    }

    public interface StatusListener {
        void onStatusChanged(String pkg, String apkName);
    }


    public interface Host {

    }

    public Map<String, StatusListener> statusListeners = new HashMap<>();


    public DownloadManager2() {
        executor = Executors.newCachedThreadPool();
        if (waitingTasks == null || downloadingTasks == null || retryTasks == null) {
            List<DownloadTask> tasks = DownloadStore.getStore().loadAllTasks();
            waitingTasks = new LinkedHashMap<>();
            downloadingTasks = new HashMap<>();
            retryTasks = new HashMap<>();
            rewardTasks = new HashMap<>();
            pausedTasks = new HashMap<>();
            // Each saved task is filed by its status string. A task for this application's own
            // package that was saved while connecting or downloading keeps its status and is put
            // in none of the maps.
            for (DownloadTask task : tasks) {
                String status = task.status;
                if (status.equals("等待")) {
                    waitingTasks.put(task.packageName, task);
                } else if (status.equals("连接中") || status.equals("下载中")) {
                    // 还原数据之后，下载中的需要暂停
                    // 不暂停本应用
                    if (!((AppEnvironment) SdkUtils.app).application.getPackageName().equals(task.packageName)) {
                        task.status = "暂停";
                        pausedTasks.put(task.packageName, task);
                    }
                } else if (status.equals("重试")) {
                    retryTasks.put(task.packageName, task);
                } else if (status.equals("安装赚钱")) {
                    rewardTasks.put(task.packageName, task);
                } else if (status.equals("暂停")) {
                    pausedTasks.put(task.packageName, task);
                }
            }
        }
    }

    /**
     * Lazily creates the singleton; being synchronized, concurrent first calls build and load only
     * one instance.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * 创建下载任务
     */
    public static DownloadTask createTask(DownloadTaskBean dataBean, String savePath) {
        // 当存在相同包名的任务时候，不新增任务，直接替换到对应的任务
        DownloadTask oldTask = getInstance().getTask(dataBean.package_name);
        // A task already registered under the package name is reused with its details overwritten,
        // so repeated requests for one package yield the same object. The install-hint flag is
        // applied only to a newly built task. The result is not added to any map until it is
        // submitted.
        DownloadTask task = null;
        if (oldTask == null) {
            task = new DownloadTask(dataBean.task_id, dataBean.package_name, dataBean.app_name, dataBean.app_logo, dataBean.app_url, savePath, dataBean.need_run_time);
            if (dataBean.showInstallHintDialog) {
                task.setShowInstallHintDialog(true);
            }
        } else {
            task = oldTask;
            task.taskId = dataBean.task_id;
            task.packageName = dataBean.package_name;
            task.appName = dataBean.app_name;
            task.savePath = savePath;
            task.iconUrl = dataBean.app_logo;
            task.needRunTime = dataBean.need_run_time;
            task.appUrl = dataBean.app_url;
        }
        return task;
    }

    /**
     * A paused task is left untouched. Otherwise the task is saved with the retry status and moved
     * from downloading to retry. This frees a slot that scheduleNext(null) can give to the next
     * waiting task, and then observers are notified and the tip is shown as a toast.
     */
    public synchronized void markFailed(DownloadTask task, String tip, boolean updateStatus) {
        if (task.status.equals("暂停")) {
            return;
        }
        task.status = "重试";
        String key = task.packageName;
        DownloadStore.getStore().saveTask(task);
        retryTasks.put(key, task);
        downloadingTasks.remove(key);
        scheduleNext(null);
        notifyObservers(task);
        AppUtils2.showToast(tip);
    }

    public void addObserver(String key, TaskObserver observer) {
        observers.put(key, observer);
    }


    /**
     * Rejects an empty package name before reporting, persisting or queueing anything.
     */
    public synchronized void submitTask(DownloadTask task, String userId) {
        if (AppUtils2.isNullOrEmpty(task.packageName)) {
            SdkUtils.showMessage("包名不能为空");
            return;
        }
        String taskId = task.taskId;
        String appName = task.appName;
        SdkUtils.executeReport(taskId, userId, "0");
        notifyStatus(task, true);
        scheduleNext(task);
    }

    public void removeObserver(String key) {
        observers.remove(key);
    }

    /**
     * Maps are searched in this order and the first hit wins: downloading, waiting, reward,
     * paused, retry.
     */
    public DownloadTask getTask(String key) {
        if (downloadingTasks.get(key) != null) {
            return downloadingTasks.get(key);
        }
        if (waitingTasks.get(key) != null) {
            return waitingTasks.get(key);
        }
        if (rewardTasks.get(key) != null) {
            return rewardTasks.get(key);
        }
        if (pausedTasks.get(key) != null) {
            return pausedTasks.get(key);
        }

        if (retryTasks.get(key) != null) {
            return retryTasks.get(key);
        }
        return null;
    }


    /**
     * 调度下一个下载任务
     *
     * @param currentTask 最新的 交给他管理下载 或 不交给他管理 让manager自己去调度
     */
    public void scheduleNext(DownloadTask currentTask) {
        // A given task is appended to the waiting queue and removed from the paused and retry
        // maps; if it is already waiting, the call stops here and nothing is promoted.
        if (currentTask != null) {
            if (waitingTasks.get(currentTask.packageName) != null) {
                SdkUtils.showMessage("已在等待列表");
                return;
            }
            waitingTasks.put(currentTask.packageName, currentTask);
            pausedTasks.remove(currentTask.packageName);
            retryTasks.remove(currentTask.packageName);
        }
        // Promotes at most one task per call, and only while fewer than 10 are downloading;
        // LinkedHashMap keeps insertion order, so the oldest waiting task goes first.
        if (downloadingTasks.size() < 10 && waitingTasks.size() > 0) {
            Map.Entry<String, DownloadTask> entry = waitingTasks.entrySet().iterator().next(); // 取出第一个元素
            DownloadTask task = entry.getValue();

            waitingTasks.remove(task.packageName);
            downloadingTasks.put(task.packageName, task);
            TaskRunnable taskRunnable = new TaskRunnable(this, task);

            // This check runs after the task has been moved into downloadingTasks, so a task
            // reported as already downloading stays in that map without getting a new runnable.
            if (task.isDownloading()) {
                SdkUtils.showMessage("已在下载中...");
                return;
            }

            task.status = "下载中";
            DownloadManager2.getInstance().notifyObservers(task);

            task.taskRunnable = taskRunnable;
            // Any earlier runnable on the task is cancelled before a fresh DownloadRunnable
            // replaces it and is handed to the pool.
            if (task.runnable != null) {
                task.runnable.cancel();
            }
            task.runnable = task.new DownloadRunnable();
            executor.execute(task.runnable);
        }
    }


    /**
     * Observers are called on the caller's thread, in the HashMap's unspecified order.
     */
    public void notifyObservers(DownloadTask task) {
        for (Map.Entry<String, TaskObserver> entry : observers.entrySet()) {
            entry.getValue().onTaskChanged(task);
        }
    }

    /**
     * Notifies observers first, then updates the stored copy of the task.
     */
    public synchronized void notifyStatus(DownloadTask task, boolean saveStatus) {
        notifyObservers(task);
        DownloadStore.getStore().updateTask(task);
    }


    /**
     * Only a task in the downloading map is cancelled; a package that is waiting, paused, in retry
     * or unknown is ignored.
     */
    public synchronized void cancelTask(String pkg) {
        DownloadTask task = downloadingTasks.get(pkg);
        if (task != null) {
            task.cancel();
        }
    }
}
