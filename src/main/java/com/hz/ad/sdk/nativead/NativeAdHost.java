/*
 * Native ad contract on AdController that reports to a NativeAdController and shows with or
 * without an Activity, or under a given placement id.
 */
package com.hz.ad.sdk.nativead;

import android.app.Activity;

import com.hz.ad.sdk.core.AdController;

public interface NativeAdHost extends AdController {
    void show(Activity activity);
    void show();

    void setNativeController(NativeAdController controller);
    void setPlacementId(String placementId);
    void showWithPlacement(Activity activity, String placementId);
}
