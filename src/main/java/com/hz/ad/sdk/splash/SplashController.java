package com.hz.ad.sdk.splash;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

public interface SplashController {
    /**
     * Load failures and later errors arrive through separate methods, both carrying AdError2.
     */
    void onLoadError(AdError2 adError);
    void onError(AdError2 adError);
    void setLoadCallback(AdInfo adInfo);
    void onAdLoaded();
    void onTimeout();
    void onSkip();
    void onAdFailed();
    void onAdShown();
}
