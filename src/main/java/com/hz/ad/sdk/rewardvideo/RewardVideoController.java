package com.hz.ad.sdk.rewardvideo;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

public interface RewardVideoController {
    void setEventListener(AdError2 adError);
    void setRewardEventListener(AdError2 adError);
    void setAdInfo(AdInfo adInfo);
    void onVideoReady();
    void onAdShow(AdInfo adInfo);

    void onAdEvent();
    void onVideoStarted();
    void onVideoShowEnd();
    /**
     * Timeout and delay are passed as raw longs; these signatures fix no time unit.
     */
    void setTimeout(long timeout);
    void onVideoCompleted();
    void onVideoPause();
    void setDelay(long delay);
}
