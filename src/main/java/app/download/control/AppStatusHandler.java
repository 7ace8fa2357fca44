package app.download.control;

import android.net.Uri;

import app.download.DownloadManager2;
import app.download.DownloadTask;
import com.obrevel.sdk.download.DownloadTaskBean;
import app.download.state.BaseDownloadState;
import app.download.state.InstallStatus;
import app.download.task.AbstractStatusHandler;

/**
 * The status handler of one advertised app, over the app's download manager: a download status
 * starts (or resumes) the app's download task, a pause cancels the running one. The download
 * state is the status of the app's task (null while it has none).
 */
public class AppStatusHandler extends AbstractStatusHandler {
    public final String appName;
    public final String downloadUrl;
    public final String iconUrl;
    public final String apkPath;
    public final String itemId;
    public final String packageName;
    public final String reportArg;
    public final Uri uri;

    public AppStatusHandler(String appName, String downloadUrl, String iconUrl, String apkPath, String itemId,
                            String packageName, String reportArg, Uri uri) {
        this.appName = appName;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.apkPath = apkPath;
        this.itemId = itemId;
        this.packageName = packageName;
        this.reportArg = reportArg;
        this.uri = uri;
        downloadState = new BaseDownloadState() {
            @Override
            public Object getStatusValue() {
                DownloadTask task = packageName != null ? DownloadManager2.getInstance().getTask(packageName) : null;
                return task != null ? task.status : null;
            }
        };
    }

    @Override
    public boolean handleStatus(InstallStatus status) {
        if (packageName == null) {
            return false;
        }
        switch (status) {
            case STATUS_DOWNLOADING: {
                DownloadTaskBean bean = new DownloadTaskBean(itemId, appName, packageName, downloadUrl);
                bean.app_logo = iconUrl;
                DownloadManager2.getInstance().submitTask(DownloadManager2.createTask(bean, apkPath), "");
                return true;
            }
            case STATUS_PAUSED:
                DownloadManager2.getInstance().cancelTask(packageName);
                return true;
            default:
                return false;
        }
    }

    /** The state is read from the manager each time, so there is nothing to reload. */
    @Override
    public void refresh() {
    }
}
