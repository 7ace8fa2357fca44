/*
 * Stand-in for the TopOn ad SDK (ATNativeEventExListener): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventExListener {
    default void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) { }
    default void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) { }
    default void onAdVideoStart(ATNativeAdView view) { }
    default void onAdVideoEnd(ATNativeAdView view) { }
    default void onAdVideoProgress(ATNativeAdView view, int progress) { }
    default void onDeeplinkCallback(ATNativeAdView view, ATAdInfo atAdInfo, boolean isSuccess) { }
}
