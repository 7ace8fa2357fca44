package com.hz.ad.sdk.presenter;

/**
 * The callback a SplashAd reports to (set with SplashAd.setListener).
 * Written for the ad interfaces that name it; nothing in the build calls it yet, so it declares no callbacks.
 */
public interface SplashCallback {
}
