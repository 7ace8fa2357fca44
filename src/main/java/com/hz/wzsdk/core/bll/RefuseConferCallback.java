/*
 * Handles the result of the re-request started from the RefuseCallback dialog; on success it
 * dismisses the shared dialog and gives the caller the original denied list with isAll true.
 */
package com.hz.wzsdk.core.bll;

import permission.PermissionRequest;

class RefuseConferCallback implements PermissionRequest.PermissionCallback {

    final RefuseDialogCallback refuseDialogCallback;

    RefuseConferCallback(RefuseDialogCallback refuseDialogCallback) {
        this.refuseDialogCallback = refuseDialogCallback;
    }

    @Override
    public void onGranted() {
        PermissionGuideHelper.refuseDialog.dismiss();
        if (refuseDialogCallback.refuseCallback.callback != null) {
            refuseDialogCallback.refuseCallback.callback.onGranted(refuseDialogCallback.permissions, true);
        }
    }

    /**
     * A repeated denial takes no action, and the dialog stays up.
     */
    @Override
    public void onDenied() {

    }
}
