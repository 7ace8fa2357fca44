package com.hz.ad.sdk.ads.rewardvideo;

/**
 * The listener a RewardAd reports to (set with RewardAd.setListener).
 * Written for the ad interfaces that name it; nothing in the build calls it yet, so it declares no callbacks.
 */
public interface RewardAdListener {
}
