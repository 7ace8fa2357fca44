/*
 * Stand-in for the GroMore mediation SDK (GMUnifiedNativeAd): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdStandIn;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        final boolean filled = AdStandIn.fills(adUnitId);
        AdStandIn.post(() -> {
            if (callback == null) return;
            if (filled) {
                List<GMNativeAd> list = new ArrayList<>();
                list.add(new GMNativeAd(context, adUnitId));
                callback.onAdLoaded(list);
            } else {
                callback.onAdLoadedFail(AdError.noFillError());
            }
        });
    }

    public void destroy() {
    }
}
