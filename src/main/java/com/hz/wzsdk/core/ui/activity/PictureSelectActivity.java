/*
 * Picks one image and returns its file path to the Activity that started this screen. onCreate
 * starts the picker at once if storage permission is already held, and otherwise asks for it.
 * onRequestPermissionsResult then either starts the picker or closes the screen. onActivityResult
 * turns the picker's reply into a path through PictureSelectUtils and hands it back as a result.
 */
package com.hz.wzsdk.core.ui.activity;

import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;
import com.hz.wzsdk.core.utils.PictureSelectUtils;

public class PictureSelectActivity extends BaseCoreActivity {
    /**
     * This is the request code for the storage-permission prompt.
     */
    private static final int PERMISSION_CODE_FIRST = 20;
    
    
    private void selectPicture() {
        PictureSelectUtils.pickImage(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel on request code 17 closes the screen. finish does not return, so the path
        // lookup below still runs afterwards.
        if ((resultCode == RESULT_CANCELED) && (requestCode == 17)) {
            finish();
        }
        String path = PictureSelectUtils.getPickedImagePath(this, requestCode, resultCode, data);
        // An empty path keeps the screen open; only a non-empty one is sent back.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra("picture_result", path);
            
            // The path goes back to the caller under extra key "picture_result" with RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select);
        // Storage permission is requested here when missing; the outcome is handled in
        // onRequestPermissionsResult.
        if (PermissionChecker2.hasPermissions(this, PermissionUtils.getExternalStoragePermission(this))) {
            selectPicture();
        } else {
            ActivityCompat.requestPermissions(this, PermissionUtils.getExternalStoragePermission(this),
                    PERMISSION_CODE_FIRST);
        }
    }
    
    /**
     * Limits the "not permitted" toast to one per permission callback, even when several
     * permissions are denied for good.
     */
    private boolean isToast = true;
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPermissionGranted = true;
        // permissions[i] and grantResults[i] are read as pairs. An empty array leaves
        // allPermissionGranted true, so the picker starts.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allPermissionGranted = false;
                boolean showRequestPermission = false;
                showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (!showRequestPermission) {// 点击不在提醒并且拒绝权限
                    if (isToast) {
                        Toast.makeText(this, R.string.hzwz_tips_not_permission, Toast.LENGTH_SHORT)
                                .show();
                        isToast = false;
                    }
                }
            }
        }
        // The flag is reset so that a later permission callback can show the toast again.
        isToast = true;
        // Any denial closes the screen without calling setResult, so the caller receives
        // RESULT_CANCELED and no extras.
        if (allPermissionGranted) {
            selectPicture();
        } else {
            finish();
        }
    }
}
