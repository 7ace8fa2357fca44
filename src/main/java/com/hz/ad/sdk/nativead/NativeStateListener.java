/*
 * Receives a native ad's readiness as a boolean through one callback.
 */
package com.hz.ad.sdk.nativead;

public interface NativeStateListener {
    void onStateChanged(boolean ready);
}
