/*
 * Hands catalog cache tasks to a request queue thread; load() attaches the task to that queue
 * before enqueueing it, and cancel() stops the current request. Each constructed instance replaces
 * the static instance.
 */
package app.book.sync;

import app.cache.task.CacheTask;
import app.cache.task.ResultDispatcher;
import app.cache.task.RequestQueueThread;
import app.reader.callback.ReaderComponent;
import app.reader.download.DownloadPriority;

public class CatalogLoadManager {
    public ResultDispatcher loader;
    public RequestQueueThread currentTask;
    // Most recently created instance
    public static CatalogLoadManager instance;

    public void load(int k, String subtype, DownloadPriority priority, ReaderComponent component, boolean immediate) {
        // Only CacheTask components are queued; other components, or any call while currentTask is
        // null, are ignored.
        if (null != currentTask && null != component && component instanceof CacheTask) {
            CacheTask task = (CacheTask) component;
            task.queueThread = currentTask;
            currentTask.enqueue(k, subtype, priority, task, immediate);
        }
    }

    public void cancel() {
        if (currentTask != null) {
            currentTask.stopCurrent();
        }
    }

    public CatalogLoadManager() {
        currentTask = null;
        CatalogLoadManager.instance = this;
    }
}
