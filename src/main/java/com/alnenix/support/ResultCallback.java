/*
 * Callbacks that report a task's start, its finish with saved paths, or an error, each by task id.
 */
package com.alnenix.support;

/**
 * Interface for a result callback.
 */
public interface ResultCallback {
    void onStart(int taskId, String taskLabel);
    void onFinish(int taskId, String savePath, String shortPath);
    void onError(int taskId, String label, String msg, Exception e);
}
