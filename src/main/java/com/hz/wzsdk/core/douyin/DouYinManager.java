/*
 * Holds Douyin settings as a lazily created singleton: it reads the app id from manifest meta-data
 * and keeps the result callback that DouYinEntryActivity looks up.
 */
package com.hz.wzsdk.core.douyin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hz.sdk.core.utils.LogUtils2;

public class DouYinManager {
    public static DouYinManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DouYinManager INSTANCE = new DouYinManager();
    }

    /**
     * Static, so one callback is shared by every caller; it must be set before a Douyin action
     * starts, because the entry activity reads it only when the result arrives.
     */
    private static DouYinCallback callback;

    /**
     * Returns "" when the package is not found, and null when the DOUYIN_APP_ID meta-data key is
     * absent.
     */
    public String getAppId(Application context) {
        String AppId = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context
                    .getPackageName(), PackageManager.GET_META_DATA);
            AppId= info.metaData.getString("DOUYIN_APP_ID");
            LogUtils2.debug2("DOUYIN_APP_ID=" + AppId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppId;
    }

    public DouYinCallback getCallback() {
        return callback;
    }

    public void setCallback(DouYinCallback callback) {
        DouYinManager.callback = callback;
    }
}
