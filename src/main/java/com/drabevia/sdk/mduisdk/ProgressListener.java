package com.drabevia.sdk.mduisdk;

/**
 * Progress of a CPA task's app download, by package (onError and onComplete get the task id).
 */
public interface ProgressListener {

    void onStart(String packageName);

    void onProgress(String packageName, int percent);

    void onError(String id);

    void onComplete(String id);
}
