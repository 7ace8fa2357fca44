/*
 * Adds to AdController an interstitial's load listener, a context to init with, a placement id,
 * and showing either plainly or with a context and placement.
 */
package com.hz.ad.sdk.interstitial;

import android.content.Context;

import com.hz.ad.sdk.core.AdController;

public interface InterstitialAd extends AdController {
    void setLoadListener(InterstitialLoadCallback listener);
    void show();
    void showWithPlacement(Context context, String placementId);

    void setPlacementId(String placementId);

    void initWithContext(Context context);
}
