package com.hz.ad.sdk.ads.preload;

/**
 * The listener a PreloadAd reports to (set with PreloadAd.setListener).
 * Written for the ad interfaces that name it; nothing in the build calls it yet, so it declares no callbacks.
 */
public interface PreloadAdListener {
}
