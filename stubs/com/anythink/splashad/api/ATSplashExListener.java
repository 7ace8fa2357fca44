/*
 * Stand-in for the TopOn ad SDK (ATSplashExListener): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATSplashExListener {
    default void onAdLoaded(boolean isTimeout) { }
    default void onAdLoadTimeout() { }
    default void onNoAdError(AdError adError) { }
    default void onAdShow(ATAdInfo atAdInfo) { }
    default void onAdClick(ATAdInfo atAdInfo) { }
    default void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) { }
    default void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) { }
    default void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo confirmInfo) { }
}
