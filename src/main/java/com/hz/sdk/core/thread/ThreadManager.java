package com.hz.sdk.core.thread;

import com.hz.sdk.core.task.TaskExecutor;

/**
 * The SDK's IO pool under the name some callers use (TaskExecutor).
 */
public class ThreadManager {

    public static TaskExecutor getInstance() {
        return TaskExecutor.getInstance();
    }

    public static TaskExecutor getExecutor() {
        return TaskExecutor.getInstance();
    }
}
