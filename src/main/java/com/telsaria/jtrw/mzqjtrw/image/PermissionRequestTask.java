/*
 * Runnable that asks the permission manager for one permission on the controller's activity. The
 * outcome goes to a result listener, which reaches back to this task for the controller and
 * request key.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.support.PermissionManager;

public class PermissionRequestTask implements Runnable {
    public final ImageSaveController controller;
    public final String permission;
    public final String key;

    public PermissionRequestTask(ImageSaveController controller, String permission, String key) {
        this.controller = controller;
        this.permission = permission;
        this.key = key;
    }

    @Override
    public void run() {
        // Requires the controller to hold an activity; if that activity is finishing, the task
        // ends without asking.
        if (ImageSaveController.getActivity(controller).isFinishing()) {
            return;
        }
        PermissionManager permissionManager = PermissionManager.getInstance();
        permissionManager.requestPermission(ImageSaveController.getActivity(controller), permissionManager.findChecker(permission), new PermissionResultListener(this));
    }
}
