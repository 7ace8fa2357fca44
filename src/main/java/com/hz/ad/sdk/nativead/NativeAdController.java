package com.hz.ad.sdk.nativead;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

public interface NativeAdController {
    void onAdLoaded();
    void setEventListener(AdError2 adError);
    void onAdShow(AdInfo adInfo);

    /** A click on the video; listeners that do not count clicks ignore it. */
    default void onAdClick(boolean isClick) {
    }

    /** The video failed while playing; listeners that only watch show errors ignore it. */
    default void onVideoError() {
    }
    void onAdClosed();
    void onAdError(AdError2 adError);
    void onAdFailed();
    default void setAdInfo(AdInfo adInfo) {
    }
    /**
     * Timeout and delay are raw longs; these signatures fix no time unit.
     */
    void setTimeout(long timeout);
    void setDelay(long delay);
}
