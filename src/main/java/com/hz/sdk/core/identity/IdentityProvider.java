package com.hz.sdk.core.identity;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.utils.DeviceIdUtils;

/**
 * The device's identities as this app keeps them: the device uid and uuid are the stored device
 * id; no advertising-id service here, so the OAID is empty.
 */
public class IdentityProvider {

    public static String getDeviceUidFromProvider(Context context) {
        return DeviceIdUtils.getOrLoadDeviceId();
    }

    public static String getUuidFromProvider(Context context) {
        String id = DeviceIdUtils.getOrLoadDeviceId();
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public static String getOaidFromProvider(Context context) {
        return DeviceIdUtils.getOaid();
    }
}
