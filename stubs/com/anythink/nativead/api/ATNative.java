/*
 * Stand-in for the TopOn ad SDK (ATNative): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.ads.AdStandIn;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd ad;
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) { }

    public void makeAdRequest() {
        final boolean filled = AdStandIn.fills(placementId);
        ad = filled ? new NativeAd(new ATAdInfo(placementId)) : null;
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (filled) listener.onNativeAdLoaded();
            else listener.onNativeAdLoadFail(AdError.noFill());
        });
    }

    /** Hands out the loaded ad once. */
    public NativeAd getNativeAd() {
        NativeAd a = ad;
        ad = null;
        return a;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ad != null, ad != null ? ad.getAdInfo() : null);
    }
}
