package com.hz.ad.sdk.ads.reward;

/**
 * A tap on a shown interstitial (deepLink: the tap opened another app) that
 * InterstitialAdPresenter reports.
 */
public interface InterstitialAdLifecycle {
    void onClick(boolean deepLink);
}
