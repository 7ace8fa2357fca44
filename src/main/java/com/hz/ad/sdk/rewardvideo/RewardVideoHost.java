/*
 * Rewarded video contract on AdController that reports to a RewardVideoController and shows with
 * or without an Activity, or under a given placement id.
 */
package com.hz.ad.sdk.rewardvideo;

import android.app.Activity;

import com.hz.ad.sdk.core.AdController;

public interface RewardVideoHost extends AdController {
    void show(Activity activity);
    void show();

    void setRewardCallback(RewardVideoController controller);
    void setPlacementId(String placementId);
    void showWithPlacement(Activity activity, String placementId);
}
