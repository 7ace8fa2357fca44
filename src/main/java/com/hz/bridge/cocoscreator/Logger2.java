package com.hz.bridge.cocoscreator;

import android.util.Log;

/**
 * The bridges' log.
 */
public class Logger2 {

    private static final String TAG = "cocos-bridge";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
