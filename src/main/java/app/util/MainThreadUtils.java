package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background pool and hands results back to the main thread.
 */
public class MainThreadUtils {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void executeBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
