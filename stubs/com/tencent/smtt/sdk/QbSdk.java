// Stand-in for outside code that can't be had here (see README, stubs/).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the X5 (TBS) web-view SDK's entry: no X5 core is ever loaded here, so pages run in
 * the system android.webkit.WebView. initX5Environment reports the core step finished and the
 * view step finished without X5 (false), as the SDK does when it falls back to the system view.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static final Map<String, Object> settings = new HashMap<>();

    public static void initTbsSettings(Map<String, Object> map) {
        if (map != null) {
            settings.putAll(map);
        }
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** No X5 core is installed: version 0. */
    private static TbsListener tbsListener;

    /** The listener of the X5 core's download (none ever runs here: see TbsDownloader). */
    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }
}
