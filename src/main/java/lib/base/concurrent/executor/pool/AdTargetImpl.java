package lib.base.concurrent.executor.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.base.concurrent.executor.api.AdTarget;
import lib.base.concurrent.executor.task.Task;

/**
 * A pool of a fixed number of slots, each running one task on the pool's threads.
 */
public class AdTargetImpl implements AdHolder {

    public final int count;
    public final PoolMode mode;
    private ExecutorService executor;
    private int running;

    private AdTargetImpl(int count, PoolMode mode) {
        this.count = count;
        this.mode = mode;
        executor = Executors.newFixedThreadPool(count);
    }

    public static AdTargetImpl create(int count, PoolMode mode) {
        return new AdTargetImpl(count, mode);
    }

    /**
     * Runs the task on a free slot and returns true; a full or stopped pool refuses it.
     */
    public synchronized boolean accepts(final Task task) {
        if (running >= count || executor.isShutdown()) {
            return false;
        }
        running++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    release();
                }
            }
        });
        return true;
    }

    /**
     * The slot is freed before the scheduler hears of it, so the task it hands on finds it free.
     */
    private void release() {
        synchronized (this) {
            running--;
        }
        AdTarget.instance().slotFreed(mode);
    }

    /**
     * Lets the threads end once their tasks do; the pool then refuses tasks.
     */
    public synchronized void shutdown() {
        executor.shutdown();
    }

    /**
     * A stopped pool gets new threads; a running one keeps its own.
     */
    @Override
    public synchronized void refreshAds() {
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(count);
        }
    }
}
