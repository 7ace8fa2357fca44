package app.download.task;

import app.ad.inner.BusMarker;
import app.download.state.BaseDownloadState;
import app.download.state.InstallStatus;

/**
 * downloadState may be null, and DownloadController2 checks it before every read.
 */
public abstract class AbstractStatusHandler implements BusMarker {
    public BaseDownloadState downloadState;

    public abstract boolean handleStatus(InstallStatus status);
    public abstract void refresh();


}
