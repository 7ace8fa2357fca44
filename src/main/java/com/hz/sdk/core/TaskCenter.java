package com.hz.sdk.core;

/**
 * The task executor under the name that some callers use: TaskCenter.getInstance(),
 * TaskCenter.TaskExecutor and TaskCenter.Task are com.hz.sdk.core.task's classes.
 */
public class TaskCenter {

    public static com.hz.sdk.core.task.TaskExecutor getInstance() {
        return com.hz.sdk.core.task.TaskExecutor.getInstance();
    }

    public static class TaskExecutor extends com.hz.sdk.core.task.TaskExecutor {
        public static com.hz.sdk.core.task.TaskExecutor INSTANCE() {
            return com.hz.sdk.core.task.TaskExecutor.getInstance();
        }
    }

    public abstract static class Task extends com.hz.sdk.core.task.Task {
        public Task(Object... args) {
            super(args);
        }
    }
}
