/*
 * Stand-in for the AppLog analytics SDK (GuardUtils): no analytics service; a guard that reports a misuse and tells whether to stop.
 */
package com.bytedance.bdtracker;

import android.util.Log;

public class GuardUtils {
    /** Logs the message when the condition holds, and returns the condition. */
    public static boolean invoke(boolean condition, String message) {
        if (condition) {
            Log.w("AppLog", message);
        }
        return condition;
    }
}
