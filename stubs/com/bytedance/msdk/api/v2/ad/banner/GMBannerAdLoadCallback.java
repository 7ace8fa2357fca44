/*
 * Stand-in for the GroMore mediation SDK (GMBannerAdLoadCallback): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {
    default void onAdFailedToLoad(AdError adError) {
    }
    default void onAdLoaded() {
    }
}
