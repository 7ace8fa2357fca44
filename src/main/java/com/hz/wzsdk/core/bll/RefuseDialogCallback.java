/*
 * Button handler for the dialog opened by RefuseCallback; confer requests the denied permissions
 * again and routes the answer to RefuseConferCallback.
 */
package com.hz.wzsdk.core.bll;

import permission.PermissionRequest;

import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import java.util.List;

class RefuseDialogCallback implements PermissionRefuseDialog.OnPermissionRefuseDialogCallback {

    final RefuseCallback refuseCallback;
    final List permissions;

    RefuseDialogCallback(RefuseCallback refuseCallback, List permissions) {
        this.refuseCallback = refuseCallback;
        this.permissions = permissions;
    }

    @Override
    public void onConfer() {
        PermissionRequest.PermissionChecker2.requestAgain(refuseCallback.activity,
                permissions, new RefuseConferCallback(this));
    }

    /**
     * Ignore neither dismisses the dialog nor tells the caller about the denial.
     */
    @Override
    public void onIgnore() {

    }
}
