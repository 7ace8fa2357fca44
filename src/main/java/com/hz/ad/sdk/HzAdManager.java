/*
 * Keeps one process-wide SDK manager that records a media type and the application context, and
 * runs one-time startup. init ignores repeat calls and stores the application context in a static
 * field. It then sets a WebView data directory suffix for non-main processes. After that, on an IO
 * task, it starts the ad event reporter and registers activity lifecycle callbacks. getContext
 * returns null until init or setContext has run.
 */
package com.hz.ad.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hz.ad.sdk.adreport.AdEventReporter;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;

public class HzAdManager {


    private static HzAdManager instance;

    public static final String TOP_ON_MEDIA_TYPE = "MEDIA_TOP_ON";
    public static final String GRO_MORE_MEDIA_TYPE = "MEDIA_GRO_MORE";

    private static Context appContext;

    /**
     * 媒体类型
     */
    private String mediaType;
    /**
     * 防止重复调用init方法
     */
    private boolean initialized;

    /**
     * The class lock is taken on every call, so concurrent first calls all receive the same lazily
     * created object.
     */
    public static HzAdManager getInstance() {
        synchronized (HzAdManager.class) {
            if (instance == null) {
                synchronized (HzAdManager.class) {
                    instance = new HzAdManager();
                }
            }
            return instance;
        }
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 初始化 SDK
     */
    public void init(final Context context, String mediaType) {

        // A second call returns at once, even with a different context or mediaType, so the first
        // values stay in effect.
        if (initialized) {
            return;
        }
        initialized = true;

        LogUtils2.logMessage("HZSDK init, version:3001");
        // The static field holds the application context instead of the caller's context, so it
        // does not keep an Activity alive.
        Context applicationContext = context.getApplicationContext();

        setMediaType(mediaType);
        setContext(applicationContext);

        // 解决webview设置多进程相关的问题
        initWebViewSuffix(applicationContext);

        // The reporter start and the callback registration run off the calling thread, so they may
        // finish after init has returned.
        TaskExecutor.getInstance().runOnIo(new Task() {
            @Override
            public void work(Object... params) {
                AdEventReporter.getInstance().start();

                registerLifecycleCallbacks(applicationContext);
            }
        });

    }

    public  Context getContext() {
        return appContext;
    }

    public  void setContext(Context context) {
        appContext = context;
    }


    private void registerLifecycleCallbacks(final Context context) {
        // The cast fails if the application context is not an Application. Any Throwable here is
        // logged and swallowed, and startup continues.
        try {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(new com.hz.ad.sdk.lifecycle.AdTarget());
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("register Application Lifecycle fail", e);
        }
    }

    private void initWebViewSuffix(Context context) {
        try {
            // WebView.setDataDirectorySuffix exists only from API 28, so older devices skip the
            // suffix entirely.
            if (Build.VERSION.SDK_INT < 28) {
                return;
            }
            String processName = Application.getProcessName();
            // For example, a process named "com.example:remote" differs from the package name and
            // gets that suffix, while the main process matches the package name and gets none.
            if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("init webview fail", e);
        }
    }

}
