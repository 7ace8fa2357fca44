package com.hz.sdk.core.config;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.ActivityUtils;

/**
 * This app's version.
 */
public class SdkConfig {

    public static int getVersionCode() {
        return SdkCore.getContext() == null ? 0 : ActivityUtils.getVersionCode(SdkCore.getContext());
    }

    public static String getVersionName() {
        return SdkCore.getContext() == null ? "" : ActivityUtils.getVersionName(SdkCore.getContext());
    }
}
