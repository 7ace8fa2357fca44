/*
 * Restarts the X5 browser-kernel download and repeats it on finish code 110 until seven retries
 * are used or an install finishes.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.content.Context;
import android.util.Log;

import com.drabevia.sdk.mduisdk.util.FileLogger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

/**
 * X5Loader
 *
 * 腾讯 X5 浏览内核重新下载封装。
 *
 * 行为：
 *   - 通过 TbsDownloader.startDownload() 触发 X5 内核重新下载
 *   - 注册 TbsListener 监听下载进度和结果
 *   - 下载结束回调码为 110 时重新下载，最多重试 7 次
 *   - 安装完成后不再重试
 */
public class X5Loader {

    /**
     * Retries used so far, shared by all calls: each reloadX5 resets it and a finished install
     * sets it to the cap.
     */
    public static int reloadCount;

    /**
     * 触发 X5 内核重下载，并注册下载/安装状态监听器。
     */
    public static void reloadX5(final Context context) {
        FileLogger.logError("hyw", "reload x5");
        reloadCount = 0;
        TbsDownloader.startDownload(context);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                FileLogger.logError("hyw", " onDownloadFinish:" + i);
                FileLogger.logError("hyw", "reload num:" + reloadCount);
                // With counts 0 to 6, each code-110 finish starts another download, so at most
                // seven retries follow the first download; from 7 on, the callback only logs.
                if (i == 110) {
                    if (reloadCount < 7) {
                        reloadCount++;
                        TbsDownloader.startDownload(context);
                    }
                }
            }

            @Override
            public void onInstallFinish(int i) {
                FileLogger.logError("hyw", " onInstallFinish:" + i);
                // Raising the counter to the cap stops any retry from a later code-110 finish.
                reloadCount = 7;
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.e("hyw", " onDownloadProgress:" + i);
            }
        });
    }
}
