/*
 * Stand-in for the TopOn ad SDK (ATRewardVideoListener): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {
    default void onRewardedVideoAdLoaded() { }
    default void onRewardedVideoAdFailed(AdError adError) { }
    default void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdClosed(ATAdInfo atAdInfo) { }
    default void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) { }
    default void onReward(ATAdInfo atAdInfo) { }
}
