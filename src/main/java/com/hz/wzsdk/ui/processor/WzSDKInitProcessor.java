/*
 * Sets up the SDK when the host application is created. It registers a WzQuickProcessor with the
 * QuickManager singleton and chooses the default base activity and the single activity that
 * QuickManager uses. It then initialises the Baidu novel SDK as a background task. onAppInit is
 * empty, so all of this work runs in onAppCreate.
 */
package com.hz.wzsdk.ui.processor;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.ui.activitys.WzAdActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFloatActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.hz.wzsdk.ui.ui.activitys.WzSingleActivity;

public class WzSDKInitProcessor extends SdkInitProcessor {

    @Override
    public void onAppCreate(Application app) {
        LogUtils2.logInfo("wzsdk_dev", "WzSDKInitProcessor init");
        //初始化快应用
        QuickManager quickManager = QuickManager.INSTANCE;
        quickManager.init(new WzQuickProcessor());

        // The type is read once, here. Type 2 gives WzFloatActivity and type 3 gives WzAdActivity.
        // Any other value, such as 1 (which WzFullActivity sets in its own onCreate), falls
        // through to WzFullActivity.
        if (ContentConfig.getWz_sdk_type() == 2) {
            quickManager.setDefaultBaseActivity(WzFloatActivity.class);
        } else if (ContentConfig.getWz_sdk_type() == 3) {
            quickManager.setDefaultBaseActivity(WzAdActivity.class);
        } else {
            Log.e("QuickProcessor", "setDefaultBaseActivity----" + WzFullActivity.class);
            quickManager.setDefaultBaseActivity(WzFullActivity.class);
        }

        quickManager.setSingleActivity(WzSingleActivity.class);

        // This work is handed to TaskExecutor.runOnIo instead of running inline. Any exception is
        // caught and only printed, including a NullPointerException when no novel config is
        // present.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    //初始化百度小说
                    String appsid = ContentConfig.mTTConfigBean.getNovel().getAppSid();
                    // A null or empty app sid skips the novel setup entirely.
                    if (!TextUtils.isEmpty(appsid)) {
                        final BDAdConfig config = new BDAdConfig.Builder()
                                .setAppName(AppUtils.getAppName())
                                .setAppsid(appsid)
                                .build(app);
                        config.init();
                        NovelSDKConfig.attachBaseContext(app, appsid, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onAppInit(Application application) {

    }

}
