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

    /**
     * Lets a task screen take over a step; each method returns true when it did. The question
     * task uses onStart/onLaunched/onCancel, the sign-in task onRob/onLaunch/onDefault.
     */
    public abstract static class ClickCallback {
        public boolean onStart() {
            return false;
        }

        public boolean onLaunched() {
            return false;
        }

        public boolean onCancel() {
            return false;
        }

        public boolean onRob() {
            return false;
        }

        public boolean onLaunch() {
            return false;
        }

        public boolean onDefault() {
            return false;
        }
    }

    public final DownloadTask task;
    public ClickCallback callback;
    public ClickCallback clickCallback;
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

    /** Opens the task's app (downloading it first when missing). */
    public static void openTask(Context context, DownloadTask task, String type) {
        startDownload(context, task, type);
    }

    static boolean taken(ClickCallback a, ClickCallback b, int step) {
        for (ClickCallback c : new ClickCallback[]{a, b}) {
            if (c == null) {
                continue;
            }
            boolean done;
            switch (step) {
                case 0:
                    done = c.onLaunched() || c.onLaunch();
                    break;
                case 1:
                    done = c.onCancel();
                    break;
                default:
                    done = c.onStart() || c.onRob();
                    break;
            }
            if (done) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils2.isPackageInstalled(task.packageName)) {
            if ((checkListener == null || !checkListener.onOpenApp()) && !taken(callback, clickCallback, 0)) {
                AppUtils2.launchApp(v.getContext(), task.packageName);
            }
        } else if ("安装赚钱".equals(task.status) && task.filePath != null) {
            if (checkListener == null || !checkListener.onInstall()) {
                AppUtils2.installApk(task.filePath);
            }
        } else if (task.isDownloading()) {
            if (!taken(callback, clickCallback, 1)) {
                DownloadManager2.getInstance().cancelTask(task.packageName);
            }
        } else {
            if ((checkListener == null || !checkListener.onStartDownload()) && !taken(callback, clickCallback, 2)
                    && (clickCallback == null || !clickCallback.onDefault())) {
                startDownload(v.getContext(), task, tag);
            }
        }
        button.setText(AppUtils2.isPackageInstalled(task.packageName) ? "打开" : task.getStatusLabel());
        if (progressBar != null) {
            progressBar.setProgress(task.progress);
        }
    }
}
