/*
 * Stand-in for the TopOn ad SDK (ATNativeNetworkListener): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    default void onNativeAdLoaded() { }
    default void onNativeAdLoadFail(AdError adError) { }
}
