/*
 * Stand-in for the GroMore mediation SDK (GMSplashAdListener): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    default void onAdClicked() {
    }
    default void onAdShow() {
    }
    default void onAdShowFail(AdError adError) {
    }
    default void onAdSkip() {
    }
    default void onAdDismiss() {
    }
}
