/*
 * Routes Runnables onto one shared set of queues: a growable thread pool, four single-thread
 * executors, and a Handler on the Android main looper for UI work and delays. Callers get the
 * instance through getInstance or its aliases and choose a queue by method. Most other methods are
 * aliases that forward to one of these queues.
 */
package com.hz.sdk.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static TaskExecutor instance;

    /**
     * A cached pool reuses idle threads and starts new ones when all are busy, so tasks here can
     * run in parallel and finish in any order; every thread is named wz-io.
     */
    private final ExecutorService ioExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "wz-io");
        }
    });

    /**
     * This executor has one thread, so tasks submitted here run one after another in submission
     * order.
     */
    private final ExecutorService singleIoExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "wz-single-io");
        }
    });

    /**
     * Each of these three executors has its own single thread, so tasks on one queue run in order
     * while tasks on different queues can overlap.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        // The whole check-and-create runs under the class lock, so concurrent first calls all get
        // the same instance.
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                synchronized (TaskExecutor.class) {
                    instance = new TaskExecutor();
                }
            }
            return instance;
        }
    }

    public void runOnIo(Runnable runnable) {
        ioExecutor.execute(runnable);
    }

    public void runOnSingleIo(Runnable runnable) {
        singleIoExecutor.execute(runnable);
    }

    public void runOnFile(Runnable runnable) {
        fileExecutor.execute(runnable);
    }

    public void runOnBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public void runOnWorker(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    public void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline and synchronously, so it can run ahead of
        // anything still queued on mainHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * This cancels only pending posts on mainHandler that still hold this exact Runnable; it does
     * not affect tasks already handed to an executor.
     */
    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /*
     * The same queues under the other names that callers use.
     */
    public void runTask(Runnable runnable) {
        runOnIo(runnable);
    }

    public void runOnTask(Runnable runnable) {
        runOnIo(runnable);
    }

    public void runAsync(Runnable runnable) {
        runOnIo(runnable);
    }

    public void submit(Runnable runnable) {
        runOnIo(runnable);
    }

    public void execute(Runnable runnable) {
        runOnIo(runnable);
    }

    public void runOnPool(Runnable runnable) {
        runOnIo(runnable);
    }

    public void runInBackground(Runnable runnable) {
        runOnBackground(runnable);
    }

    public void runOnWork(Runnable runnable) {
        runOnWorker(runnable);
    }

    public void runOnWorkThread(Runnable runnable) {
        runOnWorker(runnable);
    }

    /**
     * Unlike runOnMain, this always queues the runnable, even when called from the main thread.
     */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postTask(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs the runnable on the IO pool after the delay.
     */
    public void runDelayed(final Runnable runnable, long delayMillis) {
        // The delay is kept by the main looper, and the handoff to the IO pool happens when it
        // ends. The posted Runnable is this wrapper, so calling removeCallbacks with the original
        // runnable does not cancel it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnIo(runnable);
            }
        }, delayMillis);
    }

    public void runOnMainThread(Runnable runnable) {
        runOnMain(runnable);
    }

    public void runOnExecutor(Runnable runnable) {
        runOnIo(runnable);
    }

    public void runTaskOnIo(Runnable runnable) {
        runOnIo(runnable);
    }

    public void executeTask(Runnable runnable) {
        runOnIo(runnable);
    }

    /**
     * The instance, as some callers name getInstance().
     */
    public static TaskExecutor onStart() {
        return getInstance();
    }

    /**
     * TaskExecutor.Companion.getInstance(), as Kotlin callers write it.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public TaskExecutor getInstance() {
            return TaskExecutor.getInstance();
        }
    }
}
