/*
 * Provides one process-wide executor with a core size equal to the processor count; execute queues
 * each Runnable on it.
 */
package com.alnenix.support;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 统一线程池管理
 */
public class ThreadPoolHelper {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT;
    /**
     * Because workQueue is an unbounded LinkedBlockingQueue, ThreadPoolExecutor only grows past
     * the core size when the queue refuses a task.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2;
    public static final ThreadPoolExecutor threadPool;
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    static {
        // The 20-second keep-alive applies only to threads above the core size, since core threads
        // are not set to time out.
        threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                20L,
                TimeUnit.SECONDS,
                workQueue,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "alneNixBaseThreadPool");
                        thread.setDaemon(false);                // 设置为非守护线程
                        return thread;
                    }
                });
    }

    public static final void execute(Runnable r) {
        if (null != threadPool) {
            threadPool.execute(r);
        }
    }

}
