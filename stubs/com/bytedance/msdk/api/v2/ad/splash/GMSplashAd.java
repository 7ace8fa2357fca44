/*
 * Stand-in for the GroMore mediation SDK (GMSplashAd): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import standin.ads.AdStandIn;

public class GMSplashAd extends GMBaseAd {
    private final Activity activity;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        final boolean filled = fill();
        AdStandIn.post(() -> {
            if (callback == null) return;
            if (filled) callback.onSplashAdLoadSuccess();
            else callback.onSplashAdLoadFail(AdError.noFillError());
        });
    }

    /** Shows the placeholder in the container; the tap on it is a click, which ends the splash. */
    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            final GMSplashAdListener l = listener;
            AdStandIn.post(() -> { if (l != null) l.onAdShowFail(AdError.noFillError()); });
            return;
        }
        ready = false;
        AdStandIn.showIn(container, "Splash ad", () -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdDismiss();
            }
        });
        AdStandIn.post(() -> { if (listener != null) listener.onAdShow(); });
    }
}
