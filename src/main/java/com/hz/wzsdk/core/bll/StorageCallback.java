/*
 * Wraps the caller's callback for checkStoragePermission. Grants pass straight through. A
 * permanent denial opens the shared refuse dialog with a prompt chosen by which permissions were
 * denied, and StorageRefuseDialogCallback handles its buttons.
 */
package com.hz.wzsdk.core.bll;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import permission.PermissionRequest;

import com.hz.wzsdk.core.api.DialogApi;

import java.util.List;

class StorageCallback implements PermissionRequest.PermissionCallback2 {

    final PermissionRequest.PermissionCallback2 callback;
    final Activity activity;

    StorageCallback(PermissionRequest.PermissionCallback2 callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean isAll) {
        if (callback != null) {
            callback.onGranted(permissions, isAll);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean isPermanentlyDenied) {
        // A non-permanent denial shows nothing and passes the denial to the caller.
        if (isPermanentlyDenied) {
            try {
                // The branch follows the app's target SDK, not the device's API level.
                int sdkVersion = activity.getApplicationInfo().targetSdkVersion;
                String msg = "请打开获取手机信息权限，否则将无法使用此功能！";
                // From target R: two denied permissions get the combined storage-and-phone text,
                // and a list holding MANAGE_EXTERNAL_STORAGE gets the storage text. Anything else,
                // such as a lone READ_PHONE_STATE, keeps the phone-info default.
                if (sdkVersion >= Build.VERSION_CODES.R) {
                    if (permissions.size() == 2) {
                        msg = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                    } else {
                        if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            msg = "请打开文件读写权限，否则将无法使用此功能！";
                        }
                    }
                } else {
                    // Below target R, three denied permissions, or two including READ_PHONE_STATE,
                    // get the combined text, and two without it get the storage text. A lone
                    // READ_PHONE_STATE gets the phone text, and any other count gets the storage
                    // text. Example: [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] is two
                    // without READ_PHONE_STATE, so it gets the storage text.
                    if (permissions.size() == 3) {
                        msg = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                    } else {
                        if (permissions.size() == 2 && !permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                            msg = "请打开文件读写权限，否则将无法使用此功能！";
                        } else if (permissions.size() == 2) {
                            msg = "请打开文件读写权限和获取手机信息权限，否则将无法使用此功能！";
                        } else {
                            if (permissions.size() == 1 && permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                                msg = "请打开获取手机信息权限，否则将无法使用此功能！";
                            } else {
                                msg = "请打开文件读写权限，否则将无法使用此功能！";
                            }
                        }
                    }
                }
                PermissionGuideHelper.refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, msg,
                        new StorageRefuseDialogCallback(this, permissions));
            } catch (Exception ex) {
                // A failure while choosing or showing the dialog is only printed; the caller hears
                // nothing of the permanent denial.
                ex.printStackTrace();
            }
        } else if (callback != null) {
            callback.onDenied(permissions, false);
        }
    }
}
