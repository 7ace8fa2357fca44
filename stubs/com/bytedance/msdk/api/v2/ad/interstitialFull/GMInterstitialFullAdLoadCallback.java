/*
 * Stand-in for the GroMore mediation SDK (GMInterstitialFullAdLoadCallback): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    default void onInterstitialFullLoadFail(AdError adError) {
    }
    default void onInterstitialFullAdLoad() {
    }
    default void onInterstitialFullCached() {
    }
}
