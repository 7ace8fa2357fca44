/*
 * Splash ad contract on AdController whose callback is an InterstitialAdWrapper; it shows with or
 * without an Activity, or with an Activity under a placement id.
 */
package com.hz.ad.sdk.splash;

import android.app.Activity;

import com.hz.ad.sdk.core.AdController;
import com.hz.ad.sdk.express.InterstitialAdWrapper;

public interface SplashAd extends AdController {
    void show(Activity activity);
    void show();
    void setPlacementId(String placementId);
    void showWithPlacement(Activity activity, String placementId);
    void setCallback(InterstitialAdWrapper callback);
}
