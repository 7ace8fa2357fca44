package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One app download of the task SDK, keyed by package name in DownloadManager2. status is one of
 * 等待, 连接中, 下载中, 重试, 暂停, 安装赚钱 (downloaded, install to earn) and 已安装.
 */
public class DownloadTask {
    public String taskId;
    public String packageName;
    public String appName;
    public String iconUrl;
    public String appUrl;
    public String savePath;
    public int needRunTime;
    public String status = "等待";
    public int progress;
    public String filePath;
    /** The downloaded apk, as the question task's install guide reads it (same as filePath). */
    public String apkFilePath;
    /** Where the install guide last installed from; empty until then. */
    public String savedPath = "";
    public String installPath = "";
    /** The button's word once downloaded or installed. */
    public String finishedText = "安装赚钱";
    public String actionText = "打开";
    /** The install guide dialog shown for this download, if any. */
    public transient android.app.AlertDialog dialog;
    public transient Object listener;
    public String channel;
    public String reportTag;
    public boolean showInstallHintDialog;
    /** The button's word before anything was downloaded. */
    public String startLabel = "下载";
    /** The button's word while paused. */
    public String statusText = "继续下载";
    public transient Runnable taskRunnable;
    public transient DownloadRunnable runnable;

    public DownloadTask(String taskId, String packageName, String appName, String iconUrl, String appUrl,
                        String savePath, int needRunTime) {
        this.taskId = taskId;
        this.packageName = packageName;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.appUrl = appUrl;
        this.savePath = savePath;
        this.needRunTime = needRunTime;
    }

    /** Downloaded (waiting for install) or installed. */
    public boolean isFinished() {
        return "安装赚钱".equals(status) || isInstalled();
    }

    public String getStatusText() {
        return getStatusLabel();
    }

    /** The download button's word for the current status. */
    public String getStatusLabel() {
        if (isDownloading()) {
            return progress + "%";
        }
        if ("等待".equals(status) && progress == 0 && filePath == null) {
            return startLabel;
        }
        if ("等待".equals(status)) {
            return "等待中";
        }
        if (isPaused()) {
            return statusText;
        }
        if ("重试".equals(status)) {
            return "重试";
        }
        if ("安装赚钱".equals(status)) {
            return "安装赚钱";
        }
        return "打开";
    }

    public void setShowInstallHintDialog(boolean show) {
        showInstallHintDialog = show;
    }

    public boolean isDownloading() {
        return "下载中".equals(status) || "连接中".equals(status);
    }

    public boolean isPaused() {
        return "暂停".equals(status);
    }

    public boolean isInstalled() {
        return "已安装".equals(status);
    }

    public void onInstalled() {
        status = "已安装";
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.rewardTasks.remove(packageName);
        manager.downloadingTasks.remove(packageName);
        DownloadStore.getStore().updateTask(this);
    }

    /** Stops the running download; the task is kept as paused. */
    public void cancel() {
        if (runnable != null) {
            runnable.cancel();
        }
        status = "暂停";
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.downloadingTasks.remove(packageName);
        manager.pausedTasks.put(packageName, this);
        manager.notifyStatus(this, true);
    }

    /**
     * savePath is a file path, or a tag (e.g. "screenshot_task") naming the file in the SDK's
     * download folder.
     */
    public File targetFile() {
        if (savePath != null && savePath.startsWith("/")) {
            return new File(savePath);
        }
        File dir = ((AppEnvironment) SdkUtils.app).application.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(((AppEnvironment) SdkUtils.app).application.getFilesDir(), "download");
        }
        return new File(dir, (savePath == null || savePath.isEmpty() ? "" : savePath + "_") + packageName + ".apk");
    }

    /** Downloads appUrl into savePath, then runs taskRunnable (the manager's completion step). */
    public class DownloadRunnable implements Runnable {
        public volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            File file = targetFile();
            try {
                Response response = SdkUtils.getHttpClient().newCall(new Request.Builder().url(appUrl).build()).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    DownloadManager2.getInstance().markFailed(DownloadTask.this, "下载失败，请重试", true);
                    return;
                }
                long total = response.body().contentLength();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                InputStream in = response.body().byteStream();
                OutputStream out;
                try {
                    out = new FileOutputStream(file);
                } catch (Exception e) {
                    response.close();
                    throw e;
                }
                long done = 0;
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            progress = (int) (done * 100 / total);
                        }
                    }
                } finally {
                    out.close();
                    response.close();
                }
                if (cancelled) {
                    return;
                }
                progress = 100;
                filePath = file.getAbsolutePath();
                apkFilePath = filePath;
                if (taskRunnable != null) {
                    taskRunnable.run();
                }
            } catch (Exception e) {
                if (!cancelled) {
                    DownloadManager2.getInstance().markFailed(DownloadTask.this, "下载失败，请重试", true);
                }
            }
        }
    }
}
