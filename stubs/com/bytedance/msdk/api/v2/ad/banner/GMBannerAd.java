/*
 * Stand-in for the GroMore mediation SDK (GMBannerAd): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import standin.ads.AdStandIn;

public class GMBannerAd extends GMBaseAd {
    private final Activity activity;
    private GMBannerAdListener listener;
    private View view;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        final boolean filled = fill();
        AdStandIn.post(() -> {
            if (callback == null) return;
            if (filled) callback.onAdLoaded();
            else callback.onAdFailedToLoad(AdError.noFillError());
        });
    }

    /** The placeholder banner; it reports its show when it is attached to a window. */
    public View getBannerView() {
        if (!isReady()) {
            return null;
        }
        if (view == null) {
            view = AdStandIn.placeholder(activity, "Banner ad", () -> {
                if (listener != null) listener.onAdClicked();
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
        }
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        view = null;
    }
}
