/*
 * Stand-in for the ad SDK's NovelSDKConfig (outside code that can't be had). The host calls
 * attachBaseContext once at start; the stand-in hands the host's details to the tree's own novel
 * init: it registers them as the HostAppInfo of com.baidu.searchbox.ad.registry.impl.AdManager and
 * runs com.baidu.searchbox.reading.init.NovelInitializer (which goes on to app.device.SdkInitializer
 * and app.cache.bridge.NovelBootstrap). Like the SDK it stands for, it reaches the novel code by name,
 * so the host builds without it; where the novel code is not in the build the init is skipped.
 */
package com.baidu.mobads.sdk.api;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.baidu.searchbox.ad.registry.impl.AdManager;
import com.baidu.searchbox.ad.registry.impl.host.HostAppInfo;

public class NovelSDKConfig {
    /** The version this stand-in reports as the novel SDK's. */
    public static final String SDK_VERSION = "1.0-standin";
    static Application application;
    static String appsid;
    static String channel;

    public static void attachBaseContext(Application app, String appsid, String channel) {
        NovelSDKConfig.application = app;
        NovelSDKConfig.appsid = appsid;
        NovelSDKConfig.channel = channel;
        AdManager.registerAdClass(Host.class);
        try {
            Class<?> init = Class.forName("com.baidu.searchbox.reading.init.NovelInitializer");
            Object instance = init.getMethod("getInstance").invoke(null);
            init.getMethod("initialize", android.content.Context.class).invoke(instance, app);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("NovelSDKConfig", "novel init not available: " + e);
        }
    }

    /** The host's details as the novel code reads them; made by AdManager through this constructor. */
    public static class Host implements HostAppInfo {
        public Host() {
        }

        @Override
        public Application getApplicationContext() {
            return application;
        }

        @Override
        public String getHostPakageName() {
            return application == null ? "" : application.getPackageName();
        }

        @Override
        public String getAppsid() {
            return appsid;
        }

        @Override
        public String getHostName() {
            if (application == null) {
                return "";
            }
            CharSequence label = application.getApplicationInfo().loadLabel(application.getPackageManager());
            return label == null ? "" : label.toString();
        }

        @Override
        public String getHostVersion() {
            try {
                PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                return info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public String getUnisdkVersion() {
            return SDK_VERSION;
        }
    }
}
