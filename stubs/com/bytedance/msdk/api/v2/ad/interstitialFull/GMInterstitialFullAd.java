/*
 * Stand-in for the GroMore mediation SDK (GMInterstitialFullAd): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.StandInRewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import standin.ads.AdStandIn;

public class GMInterstitialFullAd extends GMBaseAd {
    private final Activity activity;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        final boolean filled = fill();
        AdStandIn.post(() -> {
            if (callback == null) return;
            if (filled) {
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            } else {
                callback.onInterstitialFullLoadFail(AdError.noFillError());
            }
        });
    }

    /** Shows the placeholder window; closing it completes the video and reports the close. */
    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener l = listener;
        if (!isReady() || activity == null) {
            AdStandIn.post(() -> { if (l != null) l.onInterstitialFullShowFail(AdError.noFillError()); });
            return;
        }
        ready = false;
        AdStandIn.showFullScreen(activity, "Interstitial ad", () -> {
            if (l != null) l.onInterstitialFullClick();
        }, () -> {
            if (l != null) {
                l.onVideoComplete();
                StandInRewardItem item = new StandInRewardItem(true);
                l.onRewardVerify(item);
                l.onReward(item);
                l.onInterstitialFullClosed();
            }
        });
        AdStandIn.post(() -> { if (l != null) l.onInterstitialFullShow(); });
    }
}
