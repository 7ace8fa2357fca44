/*
 * Wraps a fixed set of permissions behind OverlayPermissionChecker: checking and requesting both
 * pass the whole array to AppUtils2, and openSettings opens the app's settings screen.
 */
package com.alnenix.support;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public class MultiPermissionItem implements OverlayPermissionChecker {

    public String[] permissions ;

    public MultiPermissionItem(@NonNull String[] permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean requestPermission(Activity activity) {
        // Request code 0x7d (125) tags this request; the method returns false straight after
        // starting it, without waiting for the result.
        AppUtils2.requestPermissions(activity, 0x7d, permissions);
        return false;
    }

    @Override
    public boolean checkPermission(Context context) {
        return AppUtils2.hasPermissions(context, permissions);
    }

    @Override
    public void openSettings(Context context) {
        AppUtils2.openAppSettings(context);
    }
}
