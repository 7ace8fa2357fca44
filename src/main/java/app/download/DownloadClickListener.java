package app.download;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevel.sdk.user.UserInfo;

import app.common.task.AppUtils2;

/**
 * The download button of a task: opens the app when it is installed, installs a finished download,
 * pauses a running one and otherwise starts the download. checkListener may take over each step
 * (returning true when it did).
 */
public class DownloadClickListener implements View.OnClickListener {

    public interface CheckListener {
        boolean onInstall();

        boolean onStartDownload();

        boolean onOpenApp();
    }

    public final DownloadTask task;
    public final TextView button;
    public final ProgressBar progressBar;
    public final String tag;
    public CheckListener checkListener;

    public DownloadClickListener(DownloadTask task, TextView button, ProgressBar progressBar, String tag) {
        this.task = task;
        this.button = button;
        this.progressBar = progressBar;
        this.tag = tag;
        button.setText(AppUtils2.isPackageInstalled(task.packageName) ? "打开" : task.getStatusLabel());
    }

    /** Hands the task to DownloadManager2 for the current user. */
    public static void startDownload(Context context, DownloadTask task, String tag) {
        if (task == null) {
            return;
        }
        task.reportTag = tag;
        if (AppUtils2.isPackageInstalled(task.packageName)) {
            AppUtils2.launchApp(context, task.packageName);
            return;
        }
        DownloadManager2.getInstance().submitTask(task, UserInfo.getUserId());
    }

    @Override
    public void onClick(View v) {
        if (AppUtils2.isPackageInstalled(task.packageName)) {
            if (checkListener == null || !checkListener.onOpenApp()) {
                AppUtils2.launchApp(v.getContext(), task.packageName);
            }
        } else if ("安装赚钱".equals(task.status) && task.filePath != null) {
            if (checkListener == null || !checkListener.onInstall()) {
                AppUtils2.installApk(task.filePath);
            }
        } else if (task.isDownloading()) {
            DownloadManager2.getInstance().cancelTask(task.packageName);
        } else {
            if (checkListener == null || !checkListener.onStartDownload()) {
                startDownload(v.getContext(), task, tag);
            }
        }
        button.setText(task.getStatusLabel());
        if (progressBar != null) {
            progressBar.setProgress(task.progress);
        }
    }
}
