package com.obrevel.sdk.download;

import java.io.Serializable;

/**
 * The app a task asks the user to download, as the server sends it.
 */
public class DownloadTaskBean implements Serializable {
    public String task_id;
    public String package_name;
    public String app_name;
    public String app_logo;
    public String app_url;
    /** Seconds the app must run after install. */
    public int need_run_time;
    public boolean showInstallHintDialog;

    public DownloadTaskBean() {
    }

    public DownloadTaskBean(String taskId, String appName, String packageName, String appUrl) {
        this.task_id = taskId;
        this.app_name = appName;
        this.package_name = packageName;
        this.app_url = appUrl;
    }

    public void setShowInstallHintDialog(boolean show) {
        showInstallHintDialog = show;
    }
}
