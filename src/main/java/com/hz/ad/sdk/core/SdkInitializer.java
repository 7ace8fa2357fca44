/*
 * Contract for starting an ad SDK with the application, app id and key.
 */
package com.hz.ad.sdk.core;

import android.app.Application;

public interface SdkInitializer {
    void initSdk(Application application, String appId, String appKey);
}
