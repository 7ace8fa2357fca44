package com.hz.sdk.core.thread;

/**
 * Runs work on the SDK's IO pool (TaskExecutor).
 */
public class AThread {

    private static final AThread INSTANCE = new AThread();

    public static AThread getInstance() {
        return INSTANCE;
    }

    public void run(Runnable runnable) {
        com.hz.sdk.core.task.TaskExecutor.getInstance().runOnIo(runnable);
    }
}
