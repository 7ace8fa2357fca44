package com.hz.ad.sdk.ads.banner;

import com.hz.ad.sdk.error2.AdStatus;
import com.hz.ad.sdk.model.AdInfo;

/**
 * What a screen that shows a splash itself hears of it: loaded (the flag tells a cached ad),
 * shown (with its info), clicked, completed, dismissed (skipped or closed), and the two failures,
 * no ad to show and a load error.
 */
public interface AdListener {

    void onNoAdError(AdStatus adStatus);

    void onAdClick();

    void onAdShow(AdInfo adInfo);

    void onAdLoadError(AdStatus adStatus);

    void onAdComplete();

    void onAdLoaded(boolean fetchDelayByLoad);

    void onAdDismiss();
}
