package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.fullvideo.FullVideoAdImpl;

/**
 * The game's interstitial: the full-screen mediation ad, its events prefixed "Interstitial".
 */
public class InterstitialAdImpl extends FullVideoAdImpl {

    @Override
    protected String eventPrefix() {
        return "Interstitial";
    }

    public void show() {
        showVideo();
    }
}
