package com.hz.wzsdk.core.download;

/**
 * 下载状态 of an app: no task yet, downloading, paused, downloaded (not installed), installed, a
 * newer version to download, or failed.
 */
public enum DownloadStatus {
    NOT_TASK, DOWNLOADING, PAUSE, DOWNLOADED, INSTALLED, UPDATE, ERROR
}
