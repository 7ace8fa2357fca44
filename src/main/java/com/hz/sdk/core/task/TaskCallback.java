/*
 * Callbacks reporting a Task's start, its success, or its failure with the error thrown.
 */
package com.hz.sdk.core.task;

public interface TaskCallback {

    void onStart(Task task);

    void onSuccess(Task task);

    void onError(Task task, Throwable e);
}
