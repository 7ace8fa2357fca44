/*
 * Rewarded video contract on AdController whose callback is a FullVideoAdWrapper; it shows with or
 * without an Activity, or with an Activity under a given placement id.
 */
package com.hz.ad.sdk.rewardvideo;

import android.app.Activity;

import com.hz.ad.sdk.core.AdController;
import com.hz.ad.sdk.express.FullVideoAdWrapper;

public interface RewardVideoAd extends AdController {
    void show(Activity activity);
    void show();

    void setRewardCallback(FullVideoAdWrapper callback);
    void setPlacementId(String placementId);
    void showWithPlacement(Activity activity, String placementId);
}
