/*
 * Stand-in for the device-risk SDK (SecurityDevice). No risk service: the device token is a random id made at init and kept in the app's preferences.
 */
package net.security.device.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private volatile String token;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, Object listener) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("standin_security_device", Context.MODE_PRIVATE);
        String t = sp.getString("token", null);
        if (t == null) {
            t = UUID.randomUUID().toString();
            sp.edit().putString("token", t).apply();
        }
        token = t;
    }

    /** The token once init ran; an empty token before. */
    public SecurityToken getDeviceToken() {
        return new SecurityToken(token == null ? "" : token);
    }
}
