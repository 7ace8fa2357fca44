/*
 * Initializes the mediation SDK by passing the application and app id to GroMoreSdkHelper.init;
 * appSecret is not used.
 */
package com.hz.ad.sdk.gromore;

import android.app.Application;

import com.hz.ad.sdk.core.SdkInitializer;

public class SdkInitCallback implements SdkInitializer {

    /**
     * 初始化SDK
     */
    @Override
    public void initSdk(Application context, String appId, String appSecret) {
        GroMoreSdkHelper.init(context, appId);
    }
}
