/*
 * Stand-in for the TopOn ad SDK (ATInterstitial): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

import standin.ads.AdStandIn;

public class ATInterstitial extends ATBaseAd {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean filled = fill();
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (filled) listener.onInterstitialAdLoaded();
            else listener.onInterstitialAdLoadFail(AdError.noFill());
        });
    }

    /** Shows the placeholder window; closing it ends the video and reports the close. */
    public void show(Activity activity) {
        final ATInterstitialExListener l = listener;
        if (!ready || activity == null) {
            AdStandIn.post(() -> { if (l != null) l.onInterstitialAdVideoError(AdError.noFill()); });
            return;
        }
        final ATAdInfo shown = take();
        AdStandIn.showFullScreen(activity, "Interstitial ad", () -> {
            if (l != null) l.onInterstitialAdClicked(shown);
        }, () -> {
            if (l != null) {
                l.onInterstitialAdVideoEnd(shown);
                l.onInterstitialAdClose(shown);
            }
        });
        AdStandIn.post(() -> {
            if (l != null) {
                l.onInterstitialAdShow(shown);
                l.onInterstitialAdVideoStart(shown);
            }
        });
    }
}
