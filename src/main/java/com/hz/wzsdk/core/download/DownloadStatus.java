package com.hz.wzsdk.core.download;

/**
 * 下载状态 of an app: no task yet, downloading, paused, downloaded (not installed), installed, a
 * newer version to download, taken off the shelf, or failed. getStatus is the code the web pages
 * receive (a failure is -1, as in the bridge's other replies).
 */
public enum DownloadStatus {
    NOT_TASK(0), DOWNLOADING(1), PAUSE(2), DOWNLOADED(3), INSTALLED(4), UPDATE(5), OUT_SHELF(6), ERROR(-1);

    private final int status;

    DownloadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
