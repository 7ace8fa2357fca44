/*
 * Serves as the base for a FrameLayout-based auth screen. It is bound to an Activity and a version
 * tag, and subclasses supply refresh, back handling and redirect behaviour. The shared helpers
 * resume WebView timers and write cookies into the process-wide WebView cookie store.
 */
package com.alipay.sdk.internal.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

public abstract class BaseAuthView extends FrameLayout {
    public Activity activity;
    public final String version;
    public final static String VERSION_1 = "v1";
    public final static String VERSION_2 = "v2";

    /**
     * Resumes the timers of the given WebView, ignoring any failure.
     */
    public static void resumeWebViewTimers(WebView webView) {
        if (null != webView) {
            try {
                webView.resumeTimers();
            } catch (Throwable ignore) {
            }
        }
    }

    abstract public void refresh();

    abstract public boolean handleBack();

    abstract public void onRedirect(String url);

    /**
     * A null or empty cookie returns early, leaving the store untouched. Otherwise activity must
     * be non-null because its application context is used.
     */
    public void syncCookie(String url, String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }

        // Creating the sync manager first makes the later getInstance call valid, since that call
        // needs an existing instance.
        CookieSyncManager.createInstance(activity.getApplicationContext()).sync();
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setCookie(url, cookie);

        // A second sync pushes the newly set cookie to persistent storage so WebView requests to
        // the url can see it.
        CookieSyncManager.getInstance().sync();
    }

    public BaseAuthView(Activity activity, String version) {
        super(activity);
        this.activity = activity;
        this.version = version;
    }

    /**
     * Calling equals on the constant means a null version yields false instead of throwing.
     */
    public boolean isVersion1() {
        return VERSION_1.equals(version);
    }

}
