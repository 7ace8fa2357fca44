/*
 * Stand-in for the TopOn ad SDK (ATInterstitialExListener): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialExListener {
    default void onInterstitialAdLoaded() { }
    default void onInterstitialAdLoadFail(AdError adError) { }
    default void onInterstitialAdClicked(ATAdInfo atAdInfo) { }
    default void onInterstitialAdShow(ATAdInfo atAdInfo) { }
    default void onInterstitialAdClose(ATAdInfo atAdInfo) { }
    default void onInterstitialAdVideoStart(ATAdInfo atAdInfo) { }
    default void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) { }
    default void onInterstitialAdVideoError(AdError adError) { }
    default void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) { }
    default void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo confirmInfo) { }
}
