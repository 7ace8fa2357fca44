package com.hz.ad.sdk.splash;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * The listener of an interstitial (and of the splash fallback that shows one): load, show, click,
 * skip and close. Load failures and show failures arrive through separate methods, both carrying
 * AdError2.
 */
public interface SplashController {
    void onLoadFailed(AdError2 adError);

    void onAdLoaded();

    /** The load finished (whatever its outcome); hosts may ignore it. */
    void onAdFailed();

    void onAdShown(AdInfo adInfo);

    void onAdClicked();

    void onSkip();

    void onAdClosed();

    void onShowFailed(AdError2 adError);
}
