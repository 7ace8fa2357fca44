package com.valtebex.ibxmodule.config;

import android.Manifest;

/**
 * 权限组
 */
public class PermissionConfig {
    /**
     * 权限sdk名
     */
    public final static String sdkName = "ibxsdk";
    /**
     * 存储权限
     */
    public final static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * 手机权限权限
     */
    public final static String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};
    /**
     * 所有权限
     */
    public final static String[] storageAndPhonePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
}
