/*
 * Downloads an APK over HTTP into the app's external files Download directory on a background task
 * and hands the finished file to the installer. getInstance returns one process-wide instance. A
 * Handler set through setHandler receives progress, HTTP-status and error messages, all tagged
 * with arg1 = 4. An AppConfig progress listener gets main-thread callbacks for the package
 * AppSession currently holds. download rejects repeats through pendingUrls and currentPackageName,
 * each background task clears those guards and its connections entry on every exit, and clearQueue
 * disconnects the recorded connections and resets the guards.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.AppInfo;
import com.drabevia.sdk.mduisdk.AppSession;
import com.drabevia.sdk.mduisdk.AsyncTaskRunner;
import com.drabevia.sdk.mduisdk.DownloadSubmitRequest;
import com.drabevia.sdk.mduisdk.PrefKeys;
import com.drabevia.sdk.mduisdk.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkDownloader {
    /**
     * Written only inside the synchronized block of getInstance; volatile so a thread skipping the
     * lock sees the fully built object.
     */
    private static volatile ApkDownloader instance; // 单例实例
    /**
     * The context passed to the first getInstance call is kept for the life of the singleton and
     * used for every later path, request and toast.
     */
    protected Context context;
    private int lastProgress;
    /**
     * Optional receiver for download messages; while it is null, no messages are sent. The worker
     * thread reads it without locking.
     */
    private Handler handler;
    /**
     * Package of the download in progress, empty when idle; download will not start a second
     * transfer for a package while it matches.
     */
    private String currentPackageName = "";
    /**
     * URLs whose transfer has started and not yet ended, used to turn away a repeated request for
     * the same URL.
     */
    private List<String> pendingUrls = new ArrayList<>();
    private String currentTask;
    /**
     * Live connection per package name so clearQueue can disconnect it; each task removes its own
     * entry when it ends.
     */
    private Map<String, HttpURLConnection> connections = new HashMap<>();
    /**
     * Refreshed from AppConfig on every download call, so a listener registered after construction
     * is still picked up.
     */
    private ProgressListener progressListener;
    /**
     * Posts listener callbacks onto the main thread, because they are triggered from the download
     * worker.
     */
    private Handler mainHandler;
    public String downloadName;

    private ApkDownloader(Context context) {
        this.context = context;
        progressListener = AppConfig.getInstance(context).getProgressListener();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Follows one redirect hop: reads Location from the given response and opens a new GET with
     * the same user agent and 15-second timeouts; getResponseCode is called before returning,
     * which sends the request. On any exception the trace is printed and whichever connection was
     * reached is returned, so the caller's status check decides the outcome.
     */
    private HttpURLConnection resolveRedirect(HttpURLConnection connection) {
        HttpURLConnection redirectConnection = connection;
        try {
            connection.disconnect();
            String location2 = connection.getHeaderField("Location");
            FileLogger.logInfo("DownLoadApkManager", "location2:" + location2);
            URL url2 = new URL(location2);
            redirectConnection = (HttpURLConnection) url2.openConnection();
            redirectConnection.setRequestProperty("User-agent", ScreenUtils2.getUserAgent(context));
            redirectConnection.setRequestMethod("GET");
            redirectConnection.setConnectTimeout(15 * 1000);
            redirectConnection.setReadTimeout(15 * 1000);
            FileLogger.logInfo("DownLoadApkManager", "connection.getResponseCode()3:" + redirectConnection.getResponseCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return redirectConnection;
    }

    /**
     * True only when file's canonical path lies under dir; for example, with dir /x/Download, the
     * name "../evil" resolves to /x/evil.apk and fails. The separator is appended so a sibling
     * such as /x/Download2 cannot match by prefix. An IOException while resolving counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // 获取单例实例
    public static ApkDownloader getInstance(Context context) {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the second test keeps two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    // 设置接收下载进度和结果消息的 Handler
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    // 下载 APK 的方法
    public synchronized void download(final String url, final String name, final String packageName) {
        // Runs under the instance lock, so the checks and the guard updates below happen as one
        // step relative to other download and clearQueue calls; only the transfer itself runs
        // later on AsyncTaskRunner. Checks run in this order: reject a name that escapes the
        // directory, handle an in-progress package, reject a queued URL, install a valid existing
        // file, and only then start a transfer.
        FileLogger.logError("DownLoadApkManager", "apkUrl:" + url);
        progressListener = AppConfig.getInstance(context).getProgressListener();
        File downloadDir = new File(ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath() + File.separator + "Download");
        if (!downloadDir.exists() || !downloadDir.isDirectory()) {
            downloadDir.mkdirs(); // 创建目录
        }
        // The target is always name plus .apk in that directory, so the same name maps to the same
        // file and a finished earlier download can be reused.
        final String path = ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath() + File.separator + "Download" + File.separator + name + ".apk";
        if (!isInsideDir(downloadDir, new File(path))) {
            FileLogger.logError("DownLoadApkManager", "invalid apk name:" + name);
            return;
        }
        // Same package as the active download: install at once if a valid file is already present,
        // otherwise ask the user to wait; no second transfer starts.
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(packageName)) {
            FileLogger.logInfo("DownLoadApkManager", "包名一致，不下载");
            File apk = new File(path);
            if (apk.exists() && AppUtils2.isApkValid(path, context)) {
                AppUtils2.installApk(context, path);
            } else {
                ToastUtil.showToast(context, "正在下载中，请稍后");
            }
            return;
        }
        if (pendingUrls.contains(url)) {
            FileLogger.logInfo("DownLoadApkManager", "正在下载中");
            ToastUtil.showToast(context, "正在下载中，请稍后");
            return; // 如果 URL 已在队列中，则直接返回
        }
        File apk = new File(path);
        // A leftover file that fails AppUtils2.isApkValid, such as a partial earlier download, is
        // deleted so the new transfer writes a fresh file.
        if (apk.exists()) {
            if (AppUtils2.isApkValid(path, context)) {
                AppUtils2.installApk(context, path);
                return;
            } else {
                apk.delete();
            }
        }
        // Guards are set before the task is queued, so a repeat call arriving before the worker
        // even starts is already turned away.
        pendingUrls.add(url); // 将 URL 添加到队列中
        currentPackageName = packageName;
        System.currentTimeMillis();
        ToastUtil.showToastWhenReady(context, "开始下载" + name + "，请稍候");
        
        AsyncTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream fos = null;
                // Local counter that shadows the field; it lets each percentage be reported only
                // when it rises.
                int lastProgress = 0;
                try {
                    URL aurl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) aurl.openConnection();
                    connection.setConnectTimeout(15 * 1000);
                    connection.setReadTimeout(15 * 1000);
                    connection.setRequestProperty("User-agent", ScreenUtils2.getUserAgent(context));
                    connection.setRequestMethod("GET");
                    // Stored under the instance lock because clearQueue iterates this map while
                    // holding the same lock.
                    synchronized (ApkDownloader.this) { connections.put(packageName, connection); } // 将连接存储到Map中
                    // Redirects are followed by hand below so each hop again gets the user agent
                    // and timeouts.
                    connection.setInstanceFollowRedirects(false);

                    FileLogger.logInfo("DownLoadApkManager", "connection.getResponseCode():" + connection.getResponseCode() + "   url:" + url);

                    // 处理重定向
                    if (connection.getResponseCode() == 302 || connection.getResponseCode() == 301 || connection.getResponseCode() == 307) {
                        connection = resolveRedirect(connection);
                        if (connection.getResponseCode() == 302 || connection.getResponseCode() == 301 || connection.getResponseCode() == 307) {
                            connection = resolveRedirect(connection);
                        }
                    }

                    // 检查HTTP响应码是否为200
                    if (handler != null && connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Message m = handler.obtainMessage();
                        m.what = connection.getResponseCode();
                        m.arg1 = 4;
                        handler.sendMessage(m);
                        synchronized (ApkDownloader.this) {
                            currentTask = "";
                            pendingUrls.remove(url);
                            currentPackageName = "";
                            connections.remove(packageName);
                        }
                        return; // 退出
                    }

                    // -1 when the server sends no length; progress then stays 0 and the install
                    // happens after the loop instead.
                    int fileLength = connection.getContentLength();
                    FileLogger.logInfo("DownLoadApkManager", "apkFilePath:" + path);
                    is = connection.getInputStream();
                    fos = new FileOutputStream(path);
                    byte[] buffer = new byte[1024];
                    int length;
                    int totalLength = 0;

                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        totalLength += length;
                        // Computed in double so totalLength * 100 cannot overflow int; for
                        // example, 512000 of 1024000 bytes gives 50.
                        int progress = fileLength > 0 ? (int) (totalLength * 100.0 / fileLength) : 0;
                        // 发送进度更新消息和包名
                        if (handler != null && lastProgress < progress) {
                            Message m = handler.obtainMessage();
                            m.what = progress;
                            m.obj = packageName; // 传递包名
                            m.arg1 = 4;
                            handler.sendMessage(m);
                        }
                        // 通知进度回调
                        if (progressListener != null && lastProgress < progress) {
                            // Only update progress for APK apps, not for H5 apps
                            if (!"H5".equals(AppSession.getCurrent().getType())) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (packageName.equals(AppSession.getCurrent().getPackageName())) {
                                            progressListener.onProgress(AppSession.getCurrent().getPackageName(), progress);
                                        }
                                    }
                                });
                            }
                        }

                        lastProgress = progress;

                        // Install starts from inside the loop as soon as the counted bytes reach
                        // the reported length.
                        if (lastProgress == 100) {
                            AppUtils2.installApk(context, path);
                        }
                    }
                    // Unknown length: flush what was written, then install once the stream has
                    // ended.
                    if (fileLength <= 0) {
                        fos.flush();
                        AppUtils2.installApk(context, path);
                    }

                    AppInfo appInfo = AppSession.getCurrent();
                    // Completion is submitted and reported to the listener only while the session
                    // still points at this package; otherwise the download just ends.
                    if(appInfo != null && appInfo.getPackageName().equals(packageName)) {
                        // 下载完成提交
                        AsyncTaskRunner.execute(new DownloadSubmitRequest(context, "" + AppSession.getCurrent().getId(), PrefKeys.submitKey, ScreenUtils2.getImei(context), AppSession.getCurrent().getPackageName()));
                        FileLogger.logInfo("DownLoadApkManager", "submit code 下载成功" + PrefKeys.submitKey);
                        if (!"H5".equals(AppSession.getCurrent().getType()) && progressListener != null  && packageName.equals(AppSession.getCurrent().getPackageName())) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressListener.onComplete(AppSession.getCurrent().getId());
                                }
                            });
                        }
                    }
                    // Guards are cleared before the streams are closed, so a new request for the
                    // same URL or package is accepted from here on.
                    synchronized (ApkDownloader.this) {
                        currentTask = "";
                        pendingUrls.remove(url); // 任务完成后从队列中移除 URL
                        currentPackageName = "";
                        connections.remove(packageName); // 任务完成后从Map中移除连接
                    }

                    fos.flush();
                    is.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // what = -1 marks failure, with the package in obj as in progress messages.
                    if (handler != null) {
                        Message m = handler.obtainMessage();
                        m.what = -1; // 错误通知
                        m.obj = packageName; // 传递包名
                        m.arg1 = 4;
                        handler.sendMessage(m);
                    }
                    // Same cleanup as the other exits, so a failed download can be requested
                    // again.
                    synchronized (ApkDownloader.this) {
                        currentTask = "";
                        pendingUrls.remove(url); // 任务结束后从队列中移除 URL
                        currentPackageName = "";
                        connections.remove(packageName); // 任务结束后从Map中移除连接
                    }
                    Log.e("hyw", "HttpURLConnection.Exception:" + e.getMessage());
                } finally {
                    // Closes whatever was opened when the exception path is taken; on the normal
                    // path the streams were already closed above.
                    try { if (is != null) is.close(); } catch (IOException ignored) { }
                    try { if (fos != null) fos.close(); } catch (IOException ignored) { }
                }
            }
        });

    }

    // 清空下载队列的方法
    public synchronized void clearQueue() {
        // Disconnects every recorded connection and clears the URL and package guards so new
        // downloads are accepted at once; connection entries stay in the map until each task's own
        // cleanup removes them.
        FileLogger.logInfo("DownLoadApkManager", "清空下载队列");
        try {
            for (HttpURLConnection connection : connections.values()) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingUrls.clear();
        currentPackageName = ""; // 重置当前任务标识
    }
}
