/*
 * Pairs a DownloadApp with a DownloadCallbackAdapter and starts work on construction: a null app
 * is reported as an error through the adapter, while any other app is enqueued on
 * DownloadManager2.
 */
package com.hz.wzsdk.core.download;

import com.hz.wzsdk.core.db.download.DownloadApp;

public class DownloadTask {
    private DownloadApp app;
    private DownloadCallbackAdapter downloader;

    public DownloadTask(DownloadApp app) {
        this(app, null);
    }

    public DownloadApp getApp() {
        return app;
    }

    public DownloadTask(DownloadApp app, DownloadListener2 listener) {
        this.app = app;
        downloader = new DownloadCallbackAdapter();
        downloader.setCallback(listener);
        if (this.app == null) {
            downloader.error(null, new Throwable("下载数据为空"));
        } else {
            DownloadManager2.getInstance().enqueue(this.app, downloader);
        }
    }
}
