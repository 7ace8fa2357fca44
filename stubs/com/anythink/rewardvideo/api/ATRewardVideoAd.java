/*
 * Stand-in for the TopOn ad SDK (ATRewardVideoAd): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdStandIn;

public class ATRewardVideoAd extends ATBaseAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean filled = fill();
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (filled) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailed(AdError.noFill());
        });
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (ready && info != null) {
            list.add(info);
        }
        return list;
    }

    /** Shows the placeholder window; when it closes the video counts as watched: reward, then close. */
    public void show(Activity activity) {
        final ATRewardVideoListener l = listener;
        if (!ready || activity == null) {
            AdStandIn.post(() -> { if (l != null) l.onRewardedVideoAdPlayFailed(AdError.noFill(), null); });
            return;
        }
        final ATAdInfo shown = take();
        AdStandIn.showFullScreen(activity, "Reward video ad", () -> {
            if (l != null) l.onRewardedVideoAdPlayClicked(shown);
        }, () -> {
            if (l != null) {
                l.onRewardedVideoAdPlayEnd(shown);
                l.onReward(shown);
                l.onRewardedVideoAdClosed(shown);
            }
        });
        AdStandIn.post(() -> { if (l != null) l.onRewardedVideoAdPlayStart(shown); });
    }
}
