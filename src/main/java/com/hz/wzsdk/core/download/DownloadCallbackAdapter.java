/*
 * Relays FileDownloader lifecycle events to an optional DownloadListener2 and keeps the
 * DownloadApp record carried as each task's tag in step with the download. pending stores the byte
 * counts and task id on the record and puts it in AppDownloadDatabase. progress and completed then
 * update that record, while error, paused and warn only forward. Database writes run with empty
 * observers, so their results and errors are dropped. The listener is notified without waiting for
 * the write to finish.
 */
package com.hz.wzsdk.core.download;

import androidx.annotation.NonNull;

import com.hz.wzsdk.core.db.AppDownloadDatabase;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DownloadCallbackAdapter extends FileDownloadListener {

    /**
     * Null until setCallback is called; every handler checks it before forwarding, so the database
     * bookkeeping still runs with no listener.
     */
    DownloadListener2 callback;

    public void setCallback(DownloadListener2 callback) {
        this.callback = callback;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        DownloadApp downloadApp = (DownloadApp) task.getTag();
        // Copies total into soFar so the stored record reads as complete, e.g. total 2048 gives
        // soFar 2048.
        downloadApp.setSoFarBytes(downloadApp.getTotalBytes());
        AppDownloadDatabase.getInstance().update(downloadApp, new Observer<DownloadApp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DownloadApp downloadApp) {
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        if (callback != null) {
            callback.onCompleted(task);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (callback != null) {
            // Wraps message, task and cause together; the message is null when the throwable
            // carries none.
            callback.onError(new DownloadError(e.getMessage(), task, e));
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onPaused(task, soFarBytes, totalBytes);
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadApp downloadApp = (DownloadApp) task.getTag();
        // pending is the only handler that tolerates a missing tag; the listener is still notified
        // in that case.
        if (downloadApp != null) {
            downloadApp.setTotalBytes(totalBytes);
            downloadApp.setSoFarBytes(soFarBytes);
            // Records FileDownloader's id for this task on the stored app entry.
            downloadApp.setFileId(task.getId());
            // Uses put rather than update because pending is the first event FileDownloader
            // reports for a task, so the record is inserted here.
            AppDownloadDatabase.getInstance().put(downloadApp, new Observer<DownloadApp>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull DownloadApp downloadApp) {
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        if (callback != null) {
            callback.onPending(task, soFarBytes, totalBytes);
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadApp downloadApp = (DownloadApp) task.getTag();
        downloadApp.setSoFarBytes(soFarBytes);
        downloadApp.setTotalBytes(totalBytes);
        AppDownloadDatabase.getInstance().update(downloadApp, new Observer<DownloadApp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DownloadApp app) {
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        if (callback != null) {
            callback.onProgress(task, soFarBytes, totalBytes);
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        // FileDownloader's warn event reaches the listener as onCancelled.
        if (callback != null) {
            callback.onCancelled(task);
        }
    }
}
