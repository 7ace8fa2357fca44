package lib.base.concurrent.executor.api;

import android.os.HandlerThread;

import app.messaging.pipeline.filters.rules.AdViewRunnable;
import lib.base.concurrent.executor.pool.PoolMode;

/**
 * The process's task scheduler: load starts it on its own looper thread.
 */
public class AdTarget {

    private static final AdTarget INSTANCE = new AdTarget();

    private AdViewRunnable scheduler;

    public static AdTarget instance() {
        return INSTANCE;
    }

    /**
     * A second call keeps the scheduler that runs.
     */
    public synchronized void load() {
        if (scheduler == null) {
            HandlerThread thread = new HandlerThread("task-scheduler");
            thread.start();
            scheduler = new AdViewRunnable(thread.getLooper());
        }
    }

    /**
     * A freed slot of the serial pool flushes the serial queue (5); one of the main pools hands on
     * the waiting tasks (3).
     */
    public synchronized void slotFreed(PoolMode mode) {
        if (scheduler != null) {
            scheduler.handler.sendEmptyMessage(mode == PoolMode.SERIAL ? 5 : 3);
        }
    }
}
