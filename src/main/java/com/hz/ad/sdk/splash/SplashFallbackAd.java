/*
 * Splash fallback contract on AdController that reports to a SplashController and shows with or
 * without an Activity, or under a placement id.
 */
package com.hz.ad.sdk.splash;

import android.app.Activity;

import com.hz.ad.sdk.core.AdController;

public interface SplashFallbackAd extends AdController {
    void show(Activity activity);
    void show();
    void setPlacementId(String placementId);
    void showWithPlacement(Activity activity, String placementId);
    void setCallback(SplashController controller);
}
