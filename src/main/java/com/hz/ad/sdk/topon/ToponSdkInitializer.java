/*
 * Turns off direct download on the toutiao init manager, then initializes the AnyThink SDK with
 * the application and the app id and key.
 */
package com.hz.ad.sdk.topon;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.hz.ad.sdk.core.SdkInitializer;

public class ToponSdkInitializer implements SdkInitializer {
    @Override
    public void initSdk(Application application, String appId, String appKey) {
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ATSDK.init(application, appId, appKey);
    }
}
