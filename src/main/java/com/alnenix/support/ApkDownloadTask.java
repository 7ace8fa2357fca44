package com.alnenix.support;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One APK the task page downloads: url to saveDir + fileName, status "IDLE", "RUNNING",
 * "COMPLETED" or "FAILED". Tasks are kept by url in taskCache so a page coming back finds them.
 */
public class ApkDownloadTask extends DownloadRequest implements Marker2 {

    public static final Map<String, ApkDownloadTask> taskCache = new ConcurrentHashMap<>();

    public final String url;
    public final String saveDir;
    public final String fileName;
    public final int downloadSpeed;
    public File apkFile;
    public DownloadListener2 listener;
    public Worker worker;
    private volatile String status = "IDLE";
    private volatile boolean cancelled;

    public ApkDownloadTask(String url, String saveDir, String fileName, int downloadSpeed) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.downloadSpeed = downloadSpeed;
        this.progressInterval = downloadSpeed;
        this.apkFile = new File(saveDir, fileName);
        if (url != null) {
            taskCache.put(url, this);
        }
    }

    public String getStatus() {
        return status;
    }

    public void start() {
        if ("RUNNING".equals(status)) {
            return;
        }
        if (worker == null) {
            worker = new Worker();
        }
        cancelled = false;
        status = "RUNNING";
        NetThreadPool.executor.execute(worker);
    }

    public void cancel() {
        cancelled = true;
        Worker w = worker;
        if (w != null) {
            w.cancelled = true;
        }
        worker = null;
        if ("RUNNING".equals(status)) {
            status = "IDLE";
        }
    }

    /** Downloads into a ".tmp" file and renames it when complete. */
    public class Worker implements Runnable {
        private volatile boolean cancelled;

        @Override
        public void run() {
            File dir = new File(saveDir);
            dir.mkdirs();
            File tmp = new File(dir, fileName + ".tmp");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() >= 400) {
                    fail("HTTP " + connection.getResponseCode());
                    return;
                }
                ProgressHandler progress = new ProgressHandler(new ProgressCallback(ApkDownloadTask.this));
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (cancelled) {
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        progress.obtainMessage(1, new ProgressInfo(done, total)).sendToTarget();
                    }
                }
                if (cancelled) {
                    return;
                }
                if (!tmp.renameTo(apkFile)) {
                    fail("rename failed");
                    return;
                }
                status = "COMPLETED";
                DownloadListener2 l = listener;
                if (l != null) {
                    l.onSuccess(apkFile.getAbsolutePath(), apkFile);
                }
            } catch (Exception e) {
                fail("" + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void fail(String message) {
            status = "FAILED";
            DownloadListener2 l = listener;
            if (l != null) {
                l.onFailure(message);
            }
        }
    }
}
