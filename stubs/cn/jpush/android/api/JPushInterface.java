// Stand-in for outside code that can't be had here (see README, stubs/).
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the JPush push SDK (no push service here). init gives the device a registration id, which stays the same while the app runs; with no
 * push service nothing is ever delivered.
 */
public class JPushInterface {

    private static String registrationId = "";
    private static String alias = "";

    private JPushInterface() {
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null ? "" : newAlias;
    }
}
