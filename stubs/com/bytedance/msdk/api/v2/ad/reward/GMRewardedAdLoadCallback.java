/*
 * Stand-in for the GroMore mediation SDK (GMRewardedAdLoadCallback): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    default void onRewardVideoAdLoad() {
    }
    default void onRewardVideoCached() {
    }
    default void onRewardVideoLoadFail(AdError adError) {
    }
}
