/*
 * Native ad contract on AdController whose callback is a RewardVideoAdProxy; it shows with or
 * without an Activity, or with an Activity under a given placement id.
 */
package com.hz.ad.sdk.nativead;

import android.app.Activity;

import com.hz.ad.sdk.core.AdController;
import com.hz.ad.sdk.express.RewardedVideoAdProxy;

public interface NativeAd2 extends AdController {
    void show(Activity activity);
    void show();
    void setNativeCallback(RewardedVideoAdProxy callback);
    void setPlacementId(String placementId);
    void showWithPlacement(Activity activity, String placementId);
}
