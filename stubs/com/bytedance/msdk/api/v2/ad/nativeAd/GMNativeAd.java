/*
 * Stand-in for the GroMore mediation SDK (GMNativeAd): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import standin.ads.AdStandIn;

public class GMNativeAd extends GMBaseAd {
    private final Context context;
    private GMNativeExpressAdListener listener;
    private View view;

    GMNativeAd(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
        fill();
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** Builds the placeholder view and reports its size; its show is reported once attached. */
    public void render() {
        view = AdStandIn.placeholder(context, "Native ad", () -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        AdStandIn.post(() -> { if (listener != null) listener.onRenderSuccess(-1, -2); });
    }

    public View getExpressView() {
        return view;
    }

    public boolean hasDislike() {
        return false;
    }
}
