/*
 * Button handler for the dialog shown by RationaleCallback: confer requests the denied permissions
 * again through the library, and ignore closes the dialog.
 */
package com.hz.wzsdk.core.bll;

import permission.PermissionRequest;

import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import java.util.List;

class RationaleRefuseDialogCallback implements PermissionRefuseDialog.OnPermissionRefuseDialogCallback {

    final RationaleCallback rationaleCallback;
    /**
     * The list from the denial, later passed to the caller's onGranted.
     */
    final List permissions;

    RationaleRefuseDialogCallback(RationaleCallback rationaleCallback, List permissions) {
        this.rationaleCallback = rationaleCallback;
        this.permissions = permissions;
    }

    @Override
    public void onConfer() {
        PermissionRequest.PermissionChecker2.requestAgain(rationaleCallback.activity,
                permissions, new RationaleConferCallback(this));
    }

    @Override
    public void onIgnore() {
        // Dismissing through the static slot assumes this dialog is still the last one shown.
        PermissionGuideHelper.refuseDialog.dismiss();
    }
}
