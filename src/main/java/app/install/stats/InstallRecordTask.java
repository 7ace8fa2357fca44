/*
 * Runnable that passes the path given at construction to the shared DownloadStore's cachedPath
 * method when it runs.
 */
package app.install.stats;

import com.obrevel.sdk.broadcast.AppInstallReceiver;

import app.download.DownloadStore;

public class InstallRecordTask implements Runnable {

    public final String path;

    public InstallRecordTask(AppInstallReceiver receiver, String path) {
        this.path = path;
    }

    @Override
    public void run() {
        DownloadStore.getStore().cachedPath(path);
    }
}
