/*
 * Download lifecycle events; DownloadManager implements one per task, receiving progress as byte
 * counts and errors wrapped in DownloadError.
 */
package com.hz.wzsdk.core.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadListener2 {
    void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onError(DownloadError task);

    void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onCompleted(BaseDownloadTask task);

    void onCancelled(BaseDownloadTask task);

    void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);
}
