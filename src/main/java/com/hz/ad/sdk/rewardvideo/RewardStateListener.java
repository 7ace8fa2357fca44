/*
 * Receives a rewarded video's readiness as a boolean through one callback.
 */
package com.hz.ad.sdk.rewardvideo;

public interface RewardStateListener {
    void onStateChanged(boolean ready);
}
