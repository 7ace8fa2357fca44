package com.drabevia.sdk.mduisdk;

/**
 * Runs the SDK's background jobs (downloads, reports) on its shared pool.
 */
public class AsyncTaskRunner {

    private static final AsyncExecutor EXECUTOR = new AsyncExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.runInBackground(task);
    }
}
