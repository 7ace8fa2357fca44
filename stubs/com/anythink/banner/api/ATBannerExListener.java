/*
 * Stand-in for the TopOn ad SDK (ATBannerExListener): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.banner.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATBannerExListener {
    default void onBannerLoaded() { }
    default void onBannerFailed(AdError adError) { }
    default void onBannerClicked(ATAdInfo atAdInfo) { }
    default void onBannerShow(ATAdInfo atAdInfo) { }
    default void onBannerClose(ATAdInfo atAdInfo) { }
    default void onBannerAutoRefreshed(ATAdInfo atAdInfo) { }
    default void onBannerAutoRefreshFail(AdError adError) { }
    default void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) { }
    default void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo confirmInfo) { }
}
