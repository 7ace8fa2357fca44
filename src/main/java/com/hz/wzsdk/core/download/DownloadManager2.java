/*
 * Wraps FileDownloader in a lazily created singleton. init must run once from the Application
 * before other calls. enqueue then builds a queued task for a DownloadApp, with the adapter as its
 * listener, and starts the queue for that listener.
 */
package com.hz.wzsdk.core.download;

import android.app.Application;

import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.FileDownloader;

public class DownloadManager2 {

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final DownloadManager2 INSTANCE = new DownloadManager2();
    }

    public void init(Application context) {
        FileDownloader.setupOnApplicationOnCreate(context)
                .maxNetworkThreadCount(5)
                .commit();
    }

    public void startDownload(int taskId, String downloadUrl) {
        // Clears FileDownloader's stored state for this id; nothing is started here.
        FileDownloader.getImpl().clear(taskId, downloadUrl);
    }

    public void enqueue(final DownloadApp downloadApp, DownloadCallbackAdapter callback) {
        // Allows up to 500 progress callbacks per task and 3 automatic retries; the DownloadApp
        // rides along as tag for the adapter to read.
        FileDownloader.getImpl().create(downloadApp.getAppDownUrl())
                .setPath(downloadApp.getAppPath())
                .setTag(downloadApp)
                .setListener(callback)
                .setCallbackProgressTimes(500)
                .setAutoRetryTimes(3)
                .asInQueueTask()
                .enqueue();
        // false starts the queued tasks bound to this listener in parallel, limited by the 5
        // network threads set in init.
        FileDownloader.getImpl().start(callback, false);
    }

    public void cancelAll() {
        // Pauses every running task rather than deleting anything.
        FileDownloader.getImpl().pauseAll();
    }

    public void pause(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }
}
