package com.alnenix.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

/**
 * The phone-state permission the SDK asks for before registering the device.
 */
public class PhonePermissionChecker implements OverlayPermissionChecker {

    @Override
    public boolean requestPermission(Activity activity) {
        AppUtils2.requestPermissions(activity, 0x7c, Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    @Override
    public boolean checkPermission(Context context) {
        return AppUtils2.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void openSettings(Context context) {
        AppUtils2.openAppSettings(context);
    }
}
