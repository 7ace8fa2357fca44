/*
 * Runs tasks either in the background or on the main thread. postDelayed2 hands a delayed task to
 * AdViewFactory.executeWithPriority when getReaderController can resolve a controller from the
 * ReaderApp context. Otherwise it schedules the task on a lazily built shared scheduled pool. The
 * main-thread helpers share one lazily created Handler bound to the main Looper and run the task
 * inline when the caller is already on the main thread. Lazy getters are synchronized and the
 * cached fields volatile, so every thread sees the same single instance.
 */
package app.reader.book.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.data.HijackGidPlaceholder;
import app.reader.ReaderManager;
import app.reader.tail.ReaderLog;
import app.anim.layer.AdViewFactory;

import app.reader.view.library.ReaderApp;

public abstract class ThreadUtils {


    // 线程池
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * One fewer thread than the CPU count, kept between 2 and 4: one or two cores give 2, four
     * cores give 3, eight give 4.
     */
    public static final int poolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    public static volatile HijackGidPlaceholder cachedController;

    public static volatile ScheduledExecutorService executor;

    public static volatile Handler mainHandler;

    /**
     * 用通用线程池执行任务
     */
    public static void postDelayed2(final Runnable runnable, final long interval) {
        HijackGidPlaceholder readerController = getReaderController();
        if (readerController != null) {
            ReaderLog.debugWithTag("ThreadUtils", "delayPostOnElastic:" + interval);
            AdViewFactory.executeWithPriority(runnable, "default_reader_task", 1, interval);
        } else {
            ScheduledExecutorService pool = getExecutor();
            // interval is treated as milliseconds on this path.
            pool.schedule(runnable, interval, TimeUnit.MILLISECONDS);
        }
    }

    public static synchronized HijackGidPlaceholder getReaderController() {
        // A null result is not cached, so later calls retry until the app and its context exist.
        if (cachedController == null) {
            ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
            if (readerApp == null || readerApp.getAppContext() == null) {
                return null;
            }
            cachedController = ReaderManager.getInstance(readerApp.getAppContext()).bookmarkStore;
        }
        return cachedController;
    }

    /**
     * 普通的ScheduledExecutor 无优先级队列
     */
    public static synchronized ScheduledExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(poolSize);
        }
        return executor;
    }

    /**
     * 切换到主线程执行
     */
    public static void postMainDelayed(final Runnable runnable, final long delayed) {
        // Zero or negative delays go through postToMain, which may run the task synchronously on
        // the caller's stack.
        if (delayed > 0) {
            getMainHandler().postDelayed(runnable, delayed);
        } else {
            postToMain(runnable);
        }
    }

    /**
     * 切换到主线程执行
     */
    public static void postToMain(final Runnable runnable) {
        if (!isMainThread()) {
            getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 判断是否在主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
