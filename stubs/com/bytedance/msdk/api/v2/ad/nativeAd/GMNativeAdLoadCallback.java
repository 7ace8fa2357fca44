/*
 * Stand-in for the GroMore mediation SDK (GMNativeAdLoadCallback): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMNativeAdLoadCallback {
    default void onAdLoaded(List<GMNativeAd> list) {
    }
    default void onAdLoadedFail(AdError adError) {
    }
}
