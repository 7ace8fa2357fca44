package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The small pool that listen-to-book's player runs its JSON parsing, seeks and audio-focus
 * requests on, off the main thread.
 */
public abstract class FixedThreadPoolExecutor {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    public static void post(Runnable task) {
        if (task != null) {
            POOL.execute(task);
        }
    }
}
