/*
 * Receives a splash ad's readiness as a boolean through one callback.
 */
package com.hz.ad.sdk.splash;

public interface SplashStateListener {
    void onStateChanged(boolean ready);
}
