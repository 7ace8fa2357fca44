package com.hz.ad.sdk.GoXDgu103GoXDgu3f1u103.Mm53Dpu101Mm53Dpu451u101;

import android.app.Application;

/**
 * Step 1: call init with the app id and key before the numbered ad steps.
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
