/*
 * Sets up a task scheduler: init creates a handler, a bitmap cache, a task list, a lock object, a
 * taskSignal semaphore starting at zero and a concurrencyLimiter with as many permits as the fixed
 * pool has threads, then starts TaskDispatchThread. order records FIFO or LIFO.
 */
package com.alnenix.support;

import android.os.Handler;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class TaskScheduler {

    public final static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * One more thread than processors, for example 9 on an 8-core device.
     */
    public final static int threadCount = cpuCount + 1;

    public Handler mainHandler;
    public Handler workerHandler;
    public Thread dispatcherThread;
    public ExecutorService threadPool;
    public LinkedList<Runnable> taskQueue;
    public Semaphore taskSignal;
    public Semaphore concurrencyLimiter;
    public byte[] lock;
    public BitmapCache bitmapCache;
    public QueueOrder order;

    public enum QueueOrder {
        FIFO, //First In First Out
        LIFO, //LastIn First Out
    }

    public TaskScheduler(QueueOrder order) {
        this.order = order;
        init();
    }

    public final void init() {
        // The no-argument Handler binds to the calling thread's Looper, so the scheduler must be
        // built on a thread that has one, or this throws.
        mainHandler = new Handler();
        bitmapCache = new BitmapCache();
        taskQueue = new LinkedList<>();
        lock = new byte[0];
        taskSignal = new Semaphore(0);
        concurrencyLimiter = new Semaphore(threadCount);
        threadPool = Executors.newFixedThreadPool(threadCount);
        dispatcherThread = new TaskDispatchThread(this);
        dispatcherThread.start();
    }

}
