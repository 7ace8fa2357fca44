package com.telsaria.jtrw.bean;

/**
 * State of the page's APK download: status "0" none, "1" running, "2" done, "3" stopped/failed.
 */
public class DownloadStatusH5 {

    private String status = "0";
    private long currentProgress;
    private long totalProgress;
    private String errorMsg = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
