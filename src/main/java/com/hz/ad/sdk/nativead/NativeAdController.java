package com.hz.ad.sdk.nativead;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

public interface NativeAdController {
    void onAdLoaded();
    void setEventListener(AdError2 adError);
    void onAdShow(AdInfo adInfo);

    void onAdClick(boolean isClick);

    void onVideoError();
    void onAdClosed();
    void onAdError(AdError2 adError);
    void onAdFailed();
    void setAdInfo(AdInfo adInfo);
    /**
     * Timeout and delay are raw longs; these signatures fix no time unit.
     */
    void setTimeout(long timeout);
    void setDelay(long delay);
}
