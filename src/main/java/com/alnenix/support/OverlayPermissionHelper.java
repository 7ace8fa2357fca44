/*
 * Checks and requests the permission to draw over other apps. checkPermission reflectively calls
 * checkOp on the app-ops service and returns true only when it reports MODE_ALLOWED; a missing
 * service or any exception gives false. Both requestPermission and openSettings open the overlay
 * settings screen for this package, and fall back to the app details screen if that launch throws.
 */
package com.alnenix.support;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class OverlayPermissionHelper implements OverlayPermissionChecker {

    @Override
    public boolean checkPermission(@NonNull Context context) {
        boolean result = true;
        try {
            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService != null) {

                //通过AppOpsManager.checkOp检查悬浮窗权限(OP 24)
                Class clz = systemService.getClass();
                Method method = clz.getMethod("checkOp",int.class, int.class, String.class);
                if (method != null) {
                    // Outside an incoming binder call, Binder.getCallingUid returns this process's
                    // own uid, so the check is made for this app.
                    Object invoke = method.invoke(systemService, 24,
                            Binder.getCallingUid(), context.getPackageName());
                    if ((int) invoke != AppOpsManager.MODE_ALLOWED) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean requestPermission(@NonNull Activity activity) {
        // Always returns false because the user's choice only arrives later, through the activity
        // result with request code 1001; callers should recheck with checkPermission.
        startOverlaySettings(activity);
        return false;
    }

    @Override
    public void openSettings(@NonNull Context context) {
        startOverlaySettings(context);
    }

    /**
     * Does nothing unless the context is an Activity, since startActivityForResult needs one.
     */
    public final void startOverlaySettings(Context context) {
        if (context instanceof Activity) {
            try {
                //跳到悬浮窗权限设置页面
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivityForResult(intent, 1001);
            } catch (Exception e) {
                //跳到应用详情页面
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                ((Activity) context).startActivityForResult(intent, 1001);
            }
        }
    }

}
