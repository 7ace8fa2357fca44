/*
 * Supplies one static executor for network work: with no core threads, an unbounded maximum and a
 * SynchronousQueue, each task is handed straight to an idle thread or to a newly created one, and
 * threads left idle for 20 seconds exit.
 */
package com.alnenix.support;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求线程池
 */
public class NetThreadPool {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final ThreadPoolExecutor executor;

    static {
        final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

        executor = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,   //不限制数量
                20,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),   //不保存任务，直接创建线程执行
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        // Every pool thread gets this same name, so thread dumps cannot tell them
                        // apart by name.
                        Thread thread = new Thread(runnable, "alneNixNetThreadPool");
                        thread.setDaemon(false);    //false 表示主线程还执行时 允许子线程继续执行
                        return thread;
                    }
                }
        );
    }
}
