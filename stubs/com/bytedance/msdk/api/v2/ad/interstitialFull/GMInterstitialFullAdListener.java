/*
 * Stand-in for the GroMore mediation SDK (GMInterstitialFullAdListener): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    default void onInterstitialFullShow() {
    }
    default void onInterstitialFullShowFail(AdError adError) {
    }
    default void onInterstitialFullClick() {
    }
    default void onInterstitialFullClosed() {
    }
    default void onVideoComplete() {
    }
    default void onVideoError() {
    }
    default void onSkippedVideo() {
    }
    default void onAdOpened() {
    }
    default void onAdLeftApplication() {
    }
    default void onRewardVerify(RewardItem rewardItem) {
    }
    default void onReward(RewardItem rewardItem) {
    }
    default void onComplete() {
    }
    default void onSkip() {
    }
    default void onVideoCached() {
    }
}
