package com.hz.lib.xui.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities that a screen registers while it shows the UI library's views (the video feed
 * registers its host in initView and unregisters it in onDestroy); held weakly.
 */
public final class XuiActivityHelper {

    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    private XuiActivityHelper() {
    }

    public static synchronized void register(Activity activity) {
        if (activity != null && !isRegistered(activity)) {
            ACTIVITIES.add(new WeakReference<>(activity));
        }
    }

    public static synchronized void unregister(Activity activity) {
        Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    private static boolean isRegistered(Activity activity) {
        for (WeakReference<Activity> ref : ACTIVITIES) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }
}
