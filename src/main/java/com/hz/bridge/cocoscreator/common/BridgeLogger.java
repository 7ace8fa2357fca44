package com.hz.bridge.cocoscreator.common;

import android.util.Log;

/**
 * The native and common bridges' log.
 */
public class BridgeLogger {

    private static final String TAG = "cocos-bridge";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }
}
