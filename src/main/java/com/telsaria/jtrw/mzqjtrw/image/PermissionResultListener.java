/*
 * Turns a permission outcome into controller state. It records granted or denied for the task's
 * key, and on a grant it also clears the controller's pending task and pending request.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.support.PermissionCallback;

import java.util.List;

public class PermissionResultListener implements PermissionCallback {
    public final PermissionRequestTask task;

    public PermissionResultListener(PermissionRequestTask taskRef) {
        task = taskRef;
    }

    @Override
    public void onGranted(List<String> granted) {
        ImageSaveController.updatePermissionState(task.controller, task.key, true);
        ImageSaveController.resetPendingTask(task.controller, null);
        ImageSaveController.clearPendingRequest(task.controller, null);
    }

    @Override
    public void onDenied(List<String> denied) {
        // A denial only records the state, leaving the pending task and request as they are.
        ImageSaveController.updatePermissionState(task.controller, task.key, false);
    }
}
