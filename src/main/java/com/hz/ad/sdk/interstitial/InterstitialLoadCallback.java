/*
 * Callbacks for one interstitial: loaded with its AdInfo, errors as code, message and extra
 * strings, shown, clicked, closed, and a reward that carries an ecpm string.
 */
package com.hz.ad.sdk.interstitial;

import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;

public interface InterstitialLoadCallback {
    void onAdLoaded(AdInfo adInfo);
    void onAdError(String code, String msg, String extra);
    void onAdShown(AdError2 adError);
    void onAdClicked(AdError2 adError);
    void onAdClosed();

    void onAdReward(String ecpm);
}
