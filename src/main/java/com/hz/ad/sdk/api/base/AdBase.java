package com.hz.ad.sdk.api.base;

import android.app.Application;

/**
 * Initialises the ad SDK with the app id and key.
 */
public interface AdBase {

    /**
     * 1、初始化Ad
     * @param application application
     * @param appId id
     * @param appKey key
     */
    void init (Application application, String appId, String appKey) ;
}
