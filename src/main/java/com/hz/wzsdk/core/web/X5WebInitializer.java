/*
 * Starts the Tencent X5 browser core for the application and logs when the core and the view layer
 * finish starting. It then turns on the X5 speedy class loader through the TBS settings map.
 */
package com.hz.wzsdk.core.web;

import android.app.Application;

import com.hz.sdk.core.utils.LogUtils2;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5WebInitializer {
    public static void initX5(Application context) {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean x5Loaded) {
                // x5內核初始化完成的回调
                LogUtils2.logMessage("X5WebView", " onViewInitFinished is " + x5Loaded);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils2.logMessage("X5WebView", " onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(context, callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
    }

}
