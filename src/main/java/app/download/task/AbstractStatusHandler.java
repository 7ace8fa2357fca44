package app.download.task;

import app.ad.inner.BusMarker;
import app.download.state.BaseDownloadState;
import app.download.state.InstallStatus;

/**
 * downloadState may be null, and DownloadController2 checks it before every read.
 */
public class AbstractStatusHandler implements BusMarker {
    public BaseDownloadState downloadState;

    /** A plain handler (a download story's event) handles no status; download handlers override these. */
    public boolean handleStatus(InstallStatus status) {
        return false;
    }

    public void refresh() {
    }


}
