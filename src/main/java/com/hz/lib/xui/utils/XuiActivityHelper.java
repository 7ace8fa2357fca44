package com.hz.lib.xui.utils;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The activities that host xui pages: a page registers its activity when its views are made and
 * unregisters it when it is destroyed (attach and detach are the same under other names). An
 * activity stays registered while any of its pages is.
 */
public final class XuiActivityHelper {

    private static final Map<Activity, Integer> HOSTS = Collections.synchronizedMap(new WeakHashMap<>());

    private XuiActivityHelper() {
    }

    public static void register(Activity activity) {
        if (activity != null) {
            synchronized (HOSTS) {
                Integer n = HOSTS.get(activity);
                HOSTS.put(activity, n == null ? 1 : n + 1);
            }
        }
    }

    public static void unregister(Activity activity) {
        if (activity != null) {
            synchronized (HOSTS) {
                Integer n = HOSTS.get(activity);
                if (n == null || n <= 1) {
                    HOSTS.remove(activity);
                } else {
                    HOSTS.put(activity, n - 1);
                }
            }
        }
    }

    public static void attach(Activity activity) {
        register(activity);
    }

    public static void detach(Activity activity) {
        unregister(activity);
    }

    public static boolean isRegistered(Activity activity) {
        return activity != null && HOSTS.containsKey(activity);
    }
}
