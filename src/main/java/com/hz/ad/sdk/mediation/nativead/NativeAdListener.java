/*
 * Events a native ad reports: received info, a load with its cache flag, render success or
 * failure, show, click and load failure.
 */
package com.hz.ad.sdk.mediation.nativead;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * 原生广告事件接口
 */
public interface NativeAdListener {

    void onAdRendered();

    void onAdShown();

    void onAdLoadFailed(AdError2 error2);

    void onAdClicked();

    void onAdLoaded(boolean isCacheAd);

    void onAdReceived(AdInfo adInfo);

    void onRenderFail(AdError2 error2);
}
