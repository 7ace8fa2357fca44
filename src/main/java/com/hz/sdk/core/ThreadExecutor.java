package com.hz.sdk.core;

/**
 * The task executor under the name some callers use: ThreadExecutor.TaskExecutor is
 * com.hz.sdk.core.task.TaskExecutor.
 */
public class ThreadExecutor {

    public static class TaskExecutor extends com.hz.sdk.core.task.TaskExecutor {
    }
}
