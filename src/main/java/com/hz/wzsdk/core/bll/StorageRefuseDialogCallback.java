/*
 * Button handler for the storage refuse dialog. Confer asks the library to request the denied
 * permissions again and routes the answer to StorageConferCallback. Ignore closes the dialog
 * without telling the caller.
 */
package com.hz.wzsdk.core.bll;

import permission.PermissionRequest;

import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import java.util.List;

class StorageRefuseDialogCallback implements PermissionRefuseDialog.OnPermissionRefuseDialogCallback {

    final StorageCallback storageCallback;
    /**
     * Denied permissions from StorageCallback, used both for the re-request and for the later
     * onGranted report.
     */
    final List permissions;

    StorageRefuseDialogCallback(StorageCallback storageCallback, List permissions) {
        this.storageCallback = storageCallback;
        this.permissions = permissions;
    }

    @Override
    public void onConfer() {
        PermissionRequest.PermissionChecker2.requestAgain(storageCallback.activity,
                permissions, new StorageConferCallback(this));
    }

    @Override
    public void onIgnore() {
        PermissionGuideHelper.refuseDialog.dismiss();
    }
}
