/*
 * Bundles a download failure's message with the failing task and the underlying throwable, when
 * known, for delivery to listeners.
 */
package com.hz.wzsdk.core.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadError {

    protected String message;
    protected BaseDownloadTask task;
    protected Throwable throwable;

    public DownloadError(String message, BaseDownloadTask task, Throwable throwable) {
        this.message = message;
        this.task = task;
        this.throwable = throwable;
    }

    /**
     * Leaves task and throwable null, so both getters return null for errors built this way.
     */
    public DownloadError(String message) {
        this.message = message;
    }

    public BaseDownloadTask getTask() {
        return task;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getMessage() {
        return message;
    }
}
