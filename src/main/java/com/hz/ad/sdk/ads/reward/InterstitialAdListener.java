package com.hz.ad.sdk.ads.reward;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

/**
 * What the app hears of its interstitial (through InterstitialAdPresenter): shown, the two
 * failures, closed, play start and end, skipped, and the tap's event report.
 */
public interface InterstitialAdListener {
    void onShow(AdInfo adInfo);

    void onLoadFail(AdError2 error);

    void onShowFail(AdError2 error);

    void onClose();

    void onPlayStart();

    void onPlayEnd();

    void onSkip();

    void reportEvent();
}
