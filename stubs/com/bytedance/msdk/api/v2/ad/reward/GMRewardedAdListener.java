/*
 * Stand-in for the GroMore mediation SDK (GMRewardedAdListener): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    default void onRewardClick() {
    }
    default void onRewardVerify(RewardItem rewardItem) {
    }
    default void onRewardedAdClosed() {
    }
    default void onRewardedAdShow() {
    }
    default void onRewardedAdShowFail(AdError adError) {
    }
    default void onSkippedVideo() {
    }
    default void onVideoComplete() {
    }
    default void onVideoError() {
    }
}
