/*
 * Handles the result of the re-request from the storage dialog. A grant dismisses the shared
 * dialog and passes the originally denied permissions to the caller's onGranted with isAll true. A
 * second denial does nothing.
 */
package com.hz.wzsdk.core.bll;

import permission.PermissionRequest;

class StorageConferCallback implements PermissionRequest.PermissionCallback {

    final StorageRefuseDialogCallback storageRefuseDialogCallback;

    StorageConferCallback(StorageRefuseDialogCallback storageRefuseDialogCallback) {
        this.storageRefuseDialogCallback = storageRefuseDialogCallback;
    }

    @Override
    public void onGranted() {
        PermissionGuideHelper.refuseDialog.dismiss();
        if (storageRefuseDialogCallback.storageCallback.callback != null) {
            storageRefuseDialogCallback.storageCallback.callback.onGranted(storageRefuseDialogCallback.permissions, true);
        }
    }

    @Override
    public void onDenied() {

    }
}
