/*
 * Static helpers for runtime permissions. One reports whether the device runs API 23 or newer. The
 * other checks a permission, treating older versions as granted and any exception as denied.
 */
package app.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class AdTarget {
    public final static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static final boolean hasPermission(Activity activity, String permission) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限
                return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            // Below API 23 permissions are granted at install time, so no check is made.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
