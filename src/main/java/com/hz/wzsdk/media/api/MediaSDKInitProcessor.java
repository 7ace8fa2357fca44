/*
 * Hooks the media module into SDK start-up: when the application is created it registers two
 * quick-action routers with QuickManager and initializes the Kwai and Douyin open SDKs.
 */
package com.hz.wzsdk.media.api;

import android.app.Application;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.douyin.DouYinManager;
import com.hz.wzsdk.labor.bll.LaborQuickProcessor;
import com.hz.wzsdk.media.bll.MediaQuickProcessor;
import com.kwai.auth.KwaiAuthAPI;

public class MediaSDKInitProcessor extends SdkInitProcessor {
    /**
     * Nothing is done at this earlier stage; all setup happens in onAppCreate.
     */
    @Override
    public void onAppInit(Application application) {

    }

    @Override
    public void onAppCreate(Application application) {
        QuickManager.INSTANCE.init(new MediaQuickProcessor());
        QuickManager.INSTANCE.init(new LaborQuickProcessor());
        KwaiAuthAPI.init(application);
        // The Douyin config is built from the app id that DouYinManager resolves for this
        // application, then handed to the factory.
        String appId = DouYinManager.getInstance().getAppId(application);
        DouYinOpenConfig configuration = new DouYinOpenConfig(appId);
        DouYinOpenApiFactory.init(configuration);
    }
}
