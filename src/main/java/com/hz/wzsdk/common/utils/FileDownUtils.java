/*
 * Wraps the FileDownloader singleton for single-file downloads. It builds timestamped image paths,
 * queries task status, and starts or pauses tasks. A caller typically passes the same url and
 * filePath to startDownFile and later to isDownCompleted, and passes the same listener object to
 * startDownFile and pauseDown.
 */
package com.hz.wzsdk.common.utils;

import android.text.TextUtils;

import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.utils.StorageUtils;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 本地文件down
 */

public class FileDownUtils {

    private static final String APP_IMAGE_DOWN_PATH = "wz/down/image/";


    public static String getDownPathByName() {
        final String strPath = StorageUtils.getExternalStoragePath();
        if (TextUtils.isEmpty(strPath)) {
            return "";
        }
        final File fileDir = new File(strPath, APP_IMAGE_DOWN_PATH);
        // The result is <storage>/wz/down/image/<currentMillis>.png, for example
        // .../wz/down/image/12345.png; the directory is not created here.
        return fileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
    }

    /**
     * 获取下载状态
     *
     * @param url      url
     * @param filePath 文件路径
     * @return 下载状态
     */
    public static int getDownStats(String url, String filePath) {
        return FileDownloader.getImpl().getStatus(url, filePath);
    }

    /**
     * 判断是否已经下载完成
     *
     * @return 已经下载完成
     */
    public static boolean isDownCompleted(String url, String filePath) {
        // -3: 下载完成状态
        return getDownStats(url, filePath) == -3 || FileUtils.isFile(filePath);
    }

    /**
     * 暂停下载
     */
    public static void pauseDown(FileDownloadListener listener) {
        FileDownloader.getImpl().pause(listener);
    }

    /**
     * 开始下载
     *
     * @param url      url
     * @param filePath 文件路径
     * @param listener 下载监听
     */
    public static void startDownFile(String url, String filePath, FileDownloadListener listener) {
        // enqueue only registers the task in the queue under this listener and retries once on
        // failure; nothing runs until the start call below.
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(listener)
                .setAutoRetryTimes(1)
                .asInQueueTask()
                .enqueue();
        // This launches every queued task bound to this listener, with false meaning parallel
        // rather than serial.
        FileDownloader.getImpl().start(listener, false);
    }

    /**
     * 暂停下载
     *
     * @param downLoadId id
     */
    public static void pauseDown(int downLoadId) {
        FileDownloader.getImpl().pause(downLoadId);
    }
}
