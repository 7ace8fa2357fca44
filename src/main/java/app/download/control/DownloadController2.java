/*
 * Tracks one app's download or install state and reports it to listeners. The constructor copies
 * paths and metadata from the AppInfo into an AppStatusHandler. handleClick chooses a state, and
 * setState stores it in ubcContext and posts it in a ListenerNotifyTask. start re-sends the stored
 * state, and dispatchStatus turns it into an InstallStatus for the handler.
 */
package app.download.control;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.download.task.AbstractStatusHandler;
import app.novel.toast.callback.CallType;
import app.novel.toast.callback.ToastGravityCallback;
import app.tts.model.AppInfo;
import app.stats.report.PageType;
import app.download.state.BaseDownloadState;
import app.download.state.DownloadState;
import app.download.state.InstallStatus;

public class DownloadController2 {
    /**
     * Created empty by the constructor and filled only through addListener.
     */
    public List<ToastGravityCallback> listeners;
    /**
     * Last state set; null until the first setState or dispatchStatus, and both start and
     * dispatchStatus read null as STATE_NONE.
     */
    public CallType ubcContext;

    public AbstractStatusHandler statusHandler;

    public AppInfo info;
    public String filePath;

    public DownloadController2(AppInfo appInfo) {
        info = appInfo;
        if (info != null) {
            filePath = info.apkPath;
        }
        listeners = new ArrayList<>();

        // With no AppInfo, statusHandler and filePath stay null, so handleClick does nothing and
        // dispatchStatus returns early.
        if (info != null && statusHandler == null) {
            final String appName = info.title;
            final String downloadUrl = info.downloadUrl;
            final String appLogoUrl = info.iconUrl;
            final String apkPath = info.apkPath;
            // An empty or null versionName falls back to PageType.NOVELDETAIL.type.
            final String itemId = TextUtils.isEmpty(info.versionName) ? PageType.NOVELDETAIL.type : info.versionName;
            final String pkgName = info.packageName;
            final String reportArg = info.reportArg;
            Uri uri = info.uri;
            statusHandler = new AppStatusHandler(appName, downloadUrl, appLogoUrl, apkPath, itemId, pkgName, reportArg, uri);
        }
    }

    public void handleClick() {
        // An APK that can be opened takes priority: the state becomes STATE_OPEN_APK at progress
        // 100 and the download state is never read.
        if (!TextUtils.isEmpty(filePath) &&
                CursorCloser.canOpenApk(UbcUtils.getContext(),
                        filePath)) {
            setState(CallType.STATE_OPEN_APK, 100);
            return;
        }

        if (statusHandler != null) {
            BaseDownloadState state = statusHandler.downloadState;
            Object statusValue = null;
            if (state != null) {
                statusValue = state.getStatusValue();
            }

            // A null state, or a status value that is not a DownloadState, is treated as
            // NOT_START; for example, ordinal 3 gives setState(STATE_COMPLETED, 100).
            switch (statusValue instanceof DownloadState ? ((DownloadState) statusValue).ordinal() : DownloadState.NOT_START.ordinal()) {
                // Ordinal 1 sets no state, so listeners keep the last state they received.
                case 1:
                    if (statusHandler.downloadState != null) {
                        statusHandler.downloadState.getStatusValue();
                    }
                    break;

                case 2:
                    if (statusHandler.downloadState != null) {
                        statusHandler.downloadState.getStatusValue();
                    }

                    setState(CallType.STATE_PAUSE, 0);
                    break;

                case 3:
                    setState(CallType.STATE_COMPLETED, 100);
                    break;

                case 4:
                    setState(CallType.STATE_FAILED, 0);
                    break;

                default:
                    setState(CallType.STATE_NONE, 0);
                    break;
            }
        }
    }

    public final void setState(CallType state, int progress) {
        // ubcContext changes before the post, so start and dispatchStatus see the new state even
        // if the posted task has not run yet.
        this.ubcContext = state;
        CursorCloser.post(new ListenerNotifyTask(this, state, progress));
    }

    public DownloadController2 addListener(ToastGravityCallback listener) {
        // Null listeners are ignored and duplicates are kept; returning this allows chained calls.
        if (listener != null) {
            this.listeners.add(listener);
        }

        return this;
    }

    /**
     * Tells the listeners the current state again (none before any), so a newly bound or restyled
     * view shows it.
     */
    public void start() {
        setState(ubcContext == null ? CallType.STATE_NONE : ubcContext, 0);
    }

    public void dispatchStatus() {
        if (this.ubcContext == null) {
            this.ubcContext = CallType.STATE_NONE;
        }

        if (statusHandler == null) {
            return;
        }

        // For example, ordinal 7 sends STATUS_FAILED_RETRY, ordinals 8 and 9 both send
        // STATUS_INSTALL_SUCCESS, and 3, 5, 6 or anything above 10 send nothing.
        switch (this.ubcContext.ordinal()) {
            case 0:
                statusHandler.handleStatus(InstallStatus.STATUS_NONE);
                return;
            case 1:
                statusHandler.handleStatus(InstallStatus.STATUS_DOWNLOADING);
                return;
            case 2:
                statusHandler.handleStatus(InstallStatus.STATUS_PAUSED);
                return;
            case 4:
                statusHandler.handleStatus(InstallStatus.STATUS_SUCCESS);
                return;
            case 7:
                statusHandler.handleStatus(InstallStatus.STATUS_FAILED_RETRY);
                return;
            case 8:
                statusHandler.handleStatus(InstallStatus.STATUS_INSTALL_SUCCESS);
                return;
            case 9:
                statusHandler.handleStatus(InstallStatus.STATUS_INSTALL_SUCCESS);
                return;
            case 10:
                statusHandler.handleStatus(InstallStatus.STATUS_DOWNLOADING);
                return;
            default:
                return;
        }
    }
}
