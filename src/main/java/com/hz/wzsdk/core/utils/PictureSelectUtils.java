/*
 * Starts several ways of choosing a file or picture, each with its own request code: the system
 * file chooser, the gallery pick action, the in-app PictureSelectActivity, and an ImageSelector
 * picker. The caller's onActivityResult must route results by request code. The in-app activity
 * and the ImageSelector picker both use REQUEST_PICTURE_SELECT, so that code alone cannot tell
 * which one returned. getPickedImagePath turns only a gallery result back into a file path.
 */
package com.hz.wzsdk.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.core.ui.activity.PictureSelectActivity;

import java.lang.ref.WeakReference;

public class PictureSelectUtils {

    /**
     * The codes 0x15 (21), 17 and 22 are distinct, so gallery, file and in-app picker results can
     * be told apart in onActivityResult.
     */
    public static final int REQUEST_PICTURE_SELECT = 0x15;

    public static final String PICTURE_RESULT_KEY = "picture_result";

    public static final String SELECT_RESULT_KEY = "select_result";

    public static final int REQUEST_PICK_IMAGE = 17;

    public static final int REQUEST_SELECT_FILE = 22;

    // 选择文件（mimetype=*/*）
    public static void selectFile(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The intent is wrapped in a chooser titled 请选择文件. If no app can open it, the
            // exception is logged and nothing launches, so no result ever arrives.
            fragment.startActivityForResult(Intent.createChooser(intent, "请选择文件"),
                    REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            LogUtils2.errorWithThrowable("select picture fail", ex);
        }
    }

    @SuppressLint("IntentReset")
    public static void pickImage(Activity context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // This call is not wrapped in a try, so an ActivityNotFoundException from a missing
        // gallery app reaches the caller.
        context.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public static void startPictureSelectFromFragment(Fragment fragment) {
        try {
            Intent pictureSelectIntent = new Intent(fragment.getContext(), PictureSelectActivity.class);
            fragment.startActivityForResult(pictureSelectIntent, REQUEST_PICTURE_SELECT);
        } catch (Throwable ex) {
            LogUtils2.errorWithThrowable("select picture fail", ex);
        }
    }

    public static void startPictureSelectFromActivity(Activity activity) {
        try {
            WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
            Intent pictureSelectIntent = new Intent(activity, PictureSelectActivity.class);
            weakReference.get().startActivityForResult(pictureSelectIntent, REQUEST_PICTURE_SELECT);
        } catch (Throwable ex) {
            LogUtils2.errorWithThrowable("select picture fail", ex);
        }
    }

    public static String getPickedImagePath(Activity activity, int requestCode, int resultCode, Intent data) {
        // The result is null when the user cancelled or the request code belongs to another
        // picker, so every onActivityResult can be passed through here.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            return ImageUtils.getFileAbsolutePath(activity, data.getData());
        }

        return null;
    }

    public static void selectPictureWithPicker(Fragment fragment) {
        // Allows one picture, offers the camera, and skips preview. The choice comes back under
        // REQUEST_PICTURE_SELECT, the same code as PictureSelectActivity.
        com.donkingliang.imageselector.utils.ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .canPreview(false)
                .setMaxSelectCount(1)
                .start(fragment, REQUEST_PICTURE_SELECT);
    }

}
