package com.obrevel.sdk.user;

import android.preference.PreferenceManager;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * The host user the task SDK works for. ObrevelSdkManager sets it when the host starts the SDK;
 * it is kept in the default preferences so it outlives the process.
 */
public class UserInfo {
    public static String userId;

    public static void setUserId(String id) {
        userId = id;
        PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application)
                .edit().putString("obrevel_sdk_user_id", id).apply();
    }

    public static String getUserId() {
        if ((userId == null || userId.length() == 0) && SdkUtils.app != null) {
            userId = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application)
                    .getString("obrevel_sdk_user_id", null);
        }
        return userId;
    }

    public static boolean isLogined() {
        String id = getUserId();
        return id != null && id.length() > 0;
    }
}
