/*
 * Stand-in for the GroMore mediation SDK (GMBannerAdListener): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    default void onAdOpened() {
    }
    default void onAdLeftApplication() {
    }
    default void onAdClosed() {
    }
    default void onAdClicked() {
    }
    default void onAdShow() {
    }
    default void onAdShowFail(AdError adError) {
    }
}
