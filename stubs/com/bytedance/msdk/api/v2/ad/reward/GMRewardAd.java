/*
 * Stand-in for the GroMore mediation SDK (GMRewardAd): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.StandInRewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import standin.ads.AdStandIn;

public class GMRewardAd extends GMBaseAd {
    private final Activity activity;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        final boolean filled = fill();
        AdStandIn.post(() -> {
            if (callback == null) return;
            if (filled) {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            } else {
                callback.onRewardVideoLoadFail(AdError.noFillError());
            }
        });
    }

    /** Shows the placeholder window; when it closes the video counts as watched: reward, then close. */
    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        if (!isReady() || activity == null) {
            AdStandIn.post(() -> { if (l != null) l.onRewardedAdShowFail(AdError.noFillError()); });
            return;
        }
        ready = false;
        AdStandIn.showFullScreen(activity, "Reward video ad", () -> {
            if (l != null) l.onRewardClick();
        }, () -> {
            if (l != null) {
                l.onVideoComplete();
                l.onRewardVerify(new StandInRewardItem(true));
                l.onRewardedAdClosed();
            }
        });
        AdStandIn.post(() -> { if (l != null) l.onRewardedAdShow(); });
    }
}
