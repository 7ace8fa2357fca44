package com.alnenix.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for the permissions the task page names. A page names one by its code
 * ("float", "usage", "storage", "phone", "notification") or by an android.permission name. The
 * answer of a runtime request comes back through onRequestPermissionsResult, which the hosting
 * activity forwards.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    /** Told the outcome of the runtime request in progress. */
    public PermissionCallback callback;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, OverlayPermissionChecker checker) {
        return context != null && checker != null && checker.checkPermission(context);
    }

    public boolean isNotificationAllowed(Context context, NotificationPermissionChecker checker) {
        return hasPermission(context, checker);
    }

    /**
     * Already granted: the callback hears at once. Otherwise the checker asks (a system dialog or
     * a settings page) and the callback waits for onRequestPermissionsResult.
     */
    public void requestPermission(Activity activity, OverlayPermissionChecker checker, PermissionCallback callback) {
        if (activity == null || checker == null) {
            return;
        }
        if (checker.checkPermission(activity)) {
            if (callback != null) {
                callback.onGranted(new ArrayList<String>());
            }
            return;
        }
        this.callback = callback;
        checker.requestPermission(activity);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionCallback cb = callback;
        callback = null;
        if (cb == null || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            cb.onGranted(granted);
        } else {
            cb.onDenied(denied);
        }
    }

    /** The checker of a page's permission code; null for an unknown one. */
    public OverlayPermissionChecker findChecker(String code) {
        if (code == null) {
            return null;
        }
        switch (code) {
            case "float":
                return new OverlayPermissionHelper();
            case "usage":
                return new AdTargetImpl();
            case "storage":
                return new WriteStoragePermission();
            case "phone":
                return new PhonePermissionChecker();
            case "notification":
                return new NotificationPermissionChecker();
            default:
                if (code.startsWith("android.permission.")) {
                    return new MultiPermissionItem(new String[]{code});
                }
                return null;
        }
    }
}
