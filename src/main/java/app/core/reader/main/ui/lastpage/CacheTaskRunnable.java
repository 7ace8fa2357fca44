/*
 * Wraps a CacheTask as a Runnable so that a thread pool can run its process step.
 */
package app.core.reader.main.ui.lastpage;

import app.cache.task.CacheTask;

/**
 * 持有cachetask的runnable
 */
public final class CacheTaskRunnable implements Runnable {

    /**
     * 缓存任务
     */
    public final CacheTask task;

    public CacheTaskRunnable(CacheTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // A null task makes run do nothing.
        if (task != null) {
            task.process();
        }
    }
}
