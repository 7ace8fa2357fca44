package com.hz.ad.sdk.splash;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

public interface SplashController {
    /**
     * Load failures and later errors arrive through separate methods, both carrying AdError2.
     */
    void onAdLoadFailed(AdError2 adError);
    void onAdShowFailed(AdError2 adError);
    void setLoadCallback(AdInfo adInfo);
    void onAdLoaded();
    void onAdClosed();
    void onSkip();
    void onAdFailed();
    void onAdShown();
}
