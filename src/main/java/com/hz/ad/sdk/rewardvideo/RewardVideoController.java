/*
 * Listener that a RewardVideoHost reports to as its video becomes ready, shows, starts, completes,
 * fails or closes; plain events and reward events each arrive as an AdError2, and setTimeout and
 * setDelay take long values.
 */
package com.hz.ad.sdk.rewardvideo;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

public interface RewardVideoController {
    void setEventListener(AdError2 adError);
    void setRewardEventListener(AdError2 adError);
    default void setAdInfo(AdInfo adInfo) {
    }
    void onVideoReady();
    void onAdShown(AdInfo adInfo);

    void onAdError();
    void onVideoStarted();
    void onVideoClosed();
    void setTimeout(long timeout);
    void onVideoCompleted();
    /** The video loaded and can be shown. */
    void onVideoShow();
    void setDelay(long delay);
}
