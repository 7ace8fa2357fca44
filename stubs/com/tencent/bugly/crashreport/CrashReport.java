// Stand-in for outside code that can't be had here (see README, stubs/).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash report SDK (no crash reporting here): crashes stay with the
 * platform; the user id is logged so a run's log names the user.
 */
public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String userId) {
        Log.i("CrashReport", "user " + userId);
    }
}
