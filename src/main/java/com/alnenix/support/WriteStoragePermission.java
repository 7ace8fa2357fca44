/*
 * OverlayPermissionChecker for the single WRITE_EXTERNAL_STORAGE permission, checked and requested
 * through AppUtils2; openSettings opens the app's settings screen.
 */
package com.alnenix.support;

import android.app.Activity;
import android.content.Context;

public class WriteStoragePermission implements OverlayPermissionChecker {

    @Override
    public boolean requestPermission(Activity activity) {
        // Uses request code 0x7b (123) and returns false straight after starting the request.
        AppUtils2.requestPermissions(activity, 0x7b, "android.permission.WRITE_EXTERNAL_STORAGE");
        return false;
    }

    @Override
    public boolean checkPermission(Context context) {
        return AppUtils2.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void openSettings(Context context) {
        AppUtils2.openAppSettings(context);
    }
}
