package com.alnenix.support;

import android.content.Intent;
import android.provider.MediaStore;

import com.telsaria.jtrw.sobot.SobotMainActivity;

import java.util.List;

/**
 * The chat's camera pick: with storage allowed the camera opens, its picture coming back to the
 * chat under its camera request code; refused, nothing opens.
 */
public class RiskConfigManager implements PermissionCallback {
    public final SobotMainActivity host;

    public RiskConfigManager(SobotMainActivity host) {
        this.host = host;
    }

    @Override
    public void onGranted(List<String> permissions) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(host.getPackageManager()) != null) {
            host.startActivityForResult(intent, SobotMainActivity.cameraRequestCode);
        }
    }

    @Override
    public void onDenied(List<String> permissions) {
    }
}
