/*
 * Supplies process-wide context lookups for code that has no context of its own. A context handed
 * in by the host wins; otherwise the application is fetched lazily from the ad manager's host info
 * and cached in a static field, which getAppContext, resolveApplication and isNotHostPackage all
 * fall back on. getCurrentContext prefers the top activity, so callers can start screens with it.
 * finishIfNoExtras lets an activity stop early when its launch extras cannot be read.
 */
package app.context;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.ad.inner.BusMarker;
import com.baidu.searchbox.ad.registry.impl.AdManager;
import com.baidu.searchbox.ad.registry.impl.host.HostAppInfo;

public abstract class AppContext implements BusMarker
{

    /**
     * Written lazily by getApplication and resolveApplication; volatile so a value set on one
     * thread is seen on others.
     */
    public static volatile Application application = null;
    public static String packageName = null;
    /** The context the host handed to NovelInitializer (may be null). */
    public static volatile android.content.Context appContext = null;

    /** The host's context, else the application the host registered. */
    public static android.content.Context getAppContext() {
        return appContext != null ? appContext : getApplication();
    }

    /** The top screen, else the application context. */
    public static android.content.Context getCurrentContext() {
        Activity top = base.app.activity.util.ActivityStack.getTopActivity();
        return top != null ? top : getAppContext();
    }


    public static boolean isSupported() {
        return true;
    }


    public static Application getApplication() {
        // When the ad manager has no host info yet, the field stays null and null is returned; a
        // later call tries again.
        if (application == null) {

            HostAppInfo hostAppInfo = AdManager.getAdManager();
            if (hostAppInfo != null) {
                application = hostAppInfo.getApplicationContext();
            }
        }
        return application;
    }


    public static Application resolveApplication() {
        Application ret = AppContext.application;
        if (ret != null) {
            return ret;
        }

        HostAppInfo hostAppInfo = AdManager.getAdManager();
        if (hostAppInfo != null) {
            application = hostAppInfo.getApplicationContext();
        }

        return application;
    }


    public static boolean isNotHostPackage() {
        // The package name is looked up once and cached; this needs an application that can
        // already be resolved, since its package name is read directly.
        if (TextUtils.isEmpty(packageName)) {
            packageName = resolveApplication().getPackageName();
        }
        // True for any process whose package name differs from the fixed host package name.
        return !TextUtils.equals(packageName, "com.baidu.searchbox");
    }


    // Finishes the activity when its extras cannot be read.
    public static boolean finishIfNoExtras(Activity activity) {
        if (activity != null) {
            Intent intent = activity.getIntent();
            boolean unreadable = false;
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Assumed unreadable until isEmpty returns; Bundle reads its parcelled
                    // contents lazily, so isEmpty is where a bad or unknown extra throws.
                    unreadable = true;
                    try {
                        bundle.isEmpty();
                        unreadable = false;
                    } catch (Exception e0) {
                        // ignore
                    }
                }
            }
            if (unreadable) {
                // Errors from finishing are swallowed and true is still returned, so the caller
                // stops setting up the screen either way.
                try {
                    activity.finish();
                } catch (Exception ignored) {
                }
                return true;
            }
        }
        return false;
    }
}
