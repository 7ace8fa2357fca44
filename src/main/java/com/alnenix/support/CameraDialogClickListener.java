/*
 * Handles a choice in a dialog shown by SobotMainActivity: the first item starts a write-storage
 * permission request, and every choice resets the host's imagePath to a compress.jpg file under
 * its external cache directory.
 */
package com.alnenix.support;

import android.content.DialogInterface;

import com.telsaria.jtrw.sobot.SobotMainActivity;

import java.io.File;

public class CameraDialogClickListener implements DialogInterface.OnClickListener {

    public final SobotMainActivity host;

    public CameraDialogClickListener(SobotMainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            int requestCode = SobotMainActivity.cameraRequestCode;
            PermissionManager.getInstance().requestPermission(host, new WriteStoragePermission(), new RiskConfigManager(host));
        }

        host.imagePath = host.getExternalCacheDir() + "/cache/image/";
        // The directories are created before the file name is appended, so mkdirs makes only the
        // folder.
        new File(host.imagePath).mkdirs();
        host.imagePath = host.imagePath + "compress.jpg";
    }
}
