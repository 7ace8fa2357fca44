package com.hz.wzsdk.core.bll;

import android.app.Activity;

import permission.PermissionRequest;

import com.hz.wzsdk.core.api.DialogApi;

import java.util.List;

/**
 * Wraps the caller's callback for requestPermissionsWithRefuse.
 */
class RefuseCallback implements PermissionRequest.PermissionCallback2 {

    final PermissionRequest.PermissionCallback2 callback;
    final Activity activity;
    final String message;

    RefuseCallback(PermissionRequest.PermissionCallback2 callback, Activity activity, String message) {
        this.callback = callback;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onGranted(List<String> permissions, boolean isAll) {
        if (callback != null) {
            callback.onGranted(permissions, isAll);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean isPermanentlyDenied) {
        // Shows the dialog on every denial, permanent or not. The extra true argument selects the
        // other dialog overload. Failures are logged and reported to the caller as a denial.
        try {
            PermissionGuideHelper.refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, message, true,
                    new RefuseDialogCallback(this, permissions));
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onDenied(permissions, isPermanentlyDenied);
            }
        }
    }
}
