package com.hz.wzsdk.core.download;

import com.hz.wzsdk.core.db.download.DownloadApp;

/**
 * 下载事件, posted on EventBus for each progress change of an app's download: the app, its
 * progress in percent, its status and its speed.
 */
public class DownloadEvent {

    private DownloadApp app;
    private int progress;
    private DownloadStatus status;
    private int speed;

    public DownloadApp getApp() {
        return app;
    }

    public void setApp(DownloadApp app) {
        this.app = app;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
