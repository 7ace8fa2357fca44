/*
 * Asks the activity for the callback's permissions and passes the outcome to the callback. On API
 * 23 and above, requestPermissions drops permissions already held and requests only the rest. If
 * none remain, or on older versions, it calls onGranted at once. The activity must forward its
 * onRequestPermissionsResult here, and only results carrying the callback's request code are
 * reported.
 */
package app.sdk.task.screenshot.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    public Activity activity;
    public PermissionCallback callback;

    public PermissionRequester(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * acticity的onRequestPermissionsResult回调时调用此函数。
     */
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored and return false.
        if (requestCode == callback.getRequestCode()) {
            // Starts true only when there is at least one result; for example, two results that
            // are both granted lead to onGranted.
            boolean granted = grantResults.length > 0;

            // One denial is enough to report denied. An empty grantResults array reports
            // denied.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }

            return true;
        }

        return false;
    }

    public void requestPermissions() {
        String[] permissionsToRequest = null;

        final int sdkInt = Build.VERSION.SDK_INT;
        Context context = this.activity;
        final String[] permissions = callback.getPermissions();

        // Below API 23, permissionsToRequest stays null, so the else branch reports granted
        // without asking.
        if (sdkInt >= Build.VERSION_CODES.M) {
            List<String> permissionsWillBeRequest = new ArrayList<>();

            for (String p : permissions) {
                if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    permissionsWillBeRequest.add(p);
                }
            }

            // If every permission is already held, the list stays empty and the array stays null,
            // which leads to onGranted.
            if (permissionsWillBeRequest.size() > 0) {
                permissionsToRequest = permissionsWillBeRequest.toArray(new String[permissionsWillBeRequest.size()]);
            }
        }

        if (permissionsToRequest != null && permissionsToRequest.length > 0) {
            if (sdkInt >= Build.VERSION_CODES.M) {
                this.activity.requestPermissions(permissionsToRequest, callback.getRequestCode());
            }
        } else {
            callback.onGranted();
        }
    }
}
