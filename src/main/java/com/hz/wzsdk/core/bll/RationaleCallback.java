/*
 * Wraps a caller's PermissionCallback2 for requestPermissionsWithRationale. Grants pass straight
 * through. A permanent denial opens the shared refuse dialog, whose confer button asks again
 * through RationaleRefuseDialogCallback.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;

import permission.PermissionRequest;

import com.hz.wzsdk.core.api.DialogApi;

import java.util.List;

class RationaleCallback implements PermissionRequest.PermissionCallback2 {

    /**
     * May be null; every use is guarded.
     */
    final PermissionRequest.PermissionCallback2 callback;
    final Activity activity;
    final String message;

    RationaleCallback(PermissionRequest.PermissionCallback2 callback, Activity activity, String message) {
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
        // Only a permanent denial shows the dialog. A plain denial is passed to the caller. A
        // failure to show the dialog is logged, not thrown.
        if (isPermanentlyDenied) {
            try {
                // The caller is not told of a permanent denial here; it hears back only if the
                // re-request in RationaleConferCallback succeeds.
                PermissionGuideHelper.refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, message,
                        new RationaleRefuseDialogCallback(this, permissions));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (callback != null) {
            callback.onDenied(permissions, false);
        }
    }
}
