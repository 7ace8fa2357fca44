/*
 * Stand-in for the GroMore mediation SDK (GMSplashAdLoadCallback): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    default void onSplashAdLoadFail(AdError adError) {
    }
    default void onSplashAdLoadSuccess() {
    }
    default void onAdLoadTimeout() {
    }
}
