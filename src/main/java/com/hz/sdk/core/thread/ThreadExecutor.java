package com.hz.sdk.core.thread;

import com.hz.sdk.core.task.TaskExecutor;

/**
 * The task executor under the name some callers use.
 */
public class ThreadExecutor {

    public static TaskExecutor onStart() {
        return TaskExecutor.getInstance();
    }

    public static TaskExecutor getInstance() {
        return TaskExecutor.getInstance();
    }
}
