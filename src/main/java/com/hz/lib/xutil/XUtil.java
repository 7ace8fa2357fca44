package com.hz.lib.xutil;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hz.lib.xutil.app.ActivityLifecycleHelper;

/**
 * Holds the application context and the activity tracker for the utilities.
 */
public final class XUtil {

    private static Context sContext;
    private static ActivityLifecycleHelper sLifecycleHelper;
    private static boolean sLifecycleRegistered;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
        if (sLifecycleHelper == null) {
            sLifecycleHelper = new ActivityLifecycleHelper();
            sLifecycleRegistered = false;
        }
        if (!sLifecycleRegistered) {
            application.registerActivityLifecycleCallbacks(sLifecycleHelper);
            sLifecycleRegistered = true;
        }
    }

    /**
     * The application context given to init(), else the running application's.
     */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    sContext = ((Application) app).getApplicationContext();
                }
            } catch (Exception ignored) {
            }
        }
        if (sContext == null) {
            throw new IllegalStateException("XUtil.init(application) was not called");
        }
        return sContext;
    }

    public static ActivityLifecycleHelper getActivityLifecycleHelper() {
        if (sLifecycleHelper == null) {
            sLifecycleHelper = new ActivityLifecycleHelper();
        }
        return sLifecycleHelper;
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }
}
