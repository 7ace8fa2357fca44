/*
 * Stand-in for the GroMore mediation SDK (GMMediationAdSdk): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GMMediationAdSdk {
    private static volatile boolean configLoaded;
    private static final List<GMSettingConfigCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    /** The stand-in has no remote config to fetch: the config counts as loaded once initialised. */
    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
        for (final GMSettingConfigCallback cb : CALLBACKS) {
            standin.ads.AdStandIn.post(() -> {
                cb.configLoad();
            });
        }
        CALLBACKS.clear();
    }

    public static void initUnityForBanner(Activity activity) {
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        if (configLoaded) {
            standin.ads.AdStandIn.post(() -> {
                callback.configLoad();
            });
        } else {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
