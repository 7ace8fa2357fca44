package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;

import com.drabevia.sdk.mduisdk.bean.CpaTaskBean;
import com.drabevia.sdk.mduisdk.util.ApkDownloader;
import com.drabevia.sdk.mduisdk.util.AppUtils2;

/**
 * The easy-earn SDK's build and run settings: debug logging, test environment, SDK version, ad
 * position and whether the X5 core loaded; and the CPA task it runs (one instance): the download
 * progress listener of the task page, and starting a task.
 */
public class AppConfig {

    public static boolean debug = false;
    public static boolean isTestEnv = false;
    public static String sdkVersion = "1.0.0";
    public static int posId;
    public static boolean isX5Success = false;
    public static boolean x5Enabled = false;

    private static AppConfig instance;

    private final Context context;
    private ProgressListener progressListener;

    private AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * Starts a CPA task: it becomes the app being tried (AppSession); an installed app is opened,
     * else it is downloaded (ApkDownloader, which installs it and reports the download).
     */
    public void startCpaTask(Activity activity, CpaTaskBean bean, int mode) {
        AppInfo appInfo = new AppInfo(bean.getId(), bean.getType(), bean.getPackageName(), bean.getDuration());
        AppSession.setCurrent(context, appInfo);
        if (AppUtils2.isAppInstalled(activity, bean.getPackageName())) {
            AppUtils2.startApp(activity, bean.getPackageName());
            return;
        }
        if (progressListener != null) {
            progressListener.onStart(bean.getPackageName());
        }
        ApkDownloader.getInstance(activity.getApplicationContext()).download(bean.getDownloadLink(), bean.getName(), bean.getPackageName());
    }
}
