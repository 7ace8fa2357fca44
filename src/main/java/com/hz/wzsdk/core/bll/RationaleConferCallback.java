/*
 * Receives the result of the re-request started from the dialog's confer button; on success it
 * closes the shared dialog and reports the originally denied permissions to the caller as fully
 * granted.
 */
package com.hz.wzsdk.core.bll;

import permission.PermissionRequest;

class RationaleConferCallback implements PermissionRequest.PermissionCallback {

    final RationaleRefuseDialogCallback refuseDialogCallback;

    RationaleConferCallback(RationaleRefuseDialogCallback refuseDialogCallback) {
        this.refuseDialogCallback = refuseDialogCallback;
    }

    @Override
    public void onGranted() {
        PermissionGuideHelper.refuseDialog.dismiss();
        if (refuseDialogCallback.rationaleCallback.callback != null) {
            refuseDialogCallback.rationaleCallback.callback.onGranted(refuseDialogCallback.permissions, true);
        }
    }

    /**
     * A second denial leaves the dialog open and tells the caller nothing.
     */
    @Override
    public void onDenied() {

    }
}
