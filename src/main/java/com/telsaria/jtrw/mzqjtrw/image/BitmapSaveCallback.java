/*
 * Receives a decoded bitmap and saves it through the helper, but only while the controller's
 * activity is alive. The save outcome goes to a result listener, which reports back to the page
 * under this callback's key.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnenix.support.AppUtils2;
import com.alnenix.support.BitmapRequest;

public class BitmapSaveCallback implements BitmapRequest.BitmapCallback {
    public final ImageSaveController controller;
    public final String key;

    public BitmapSaveCallback(ImageSaveController controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override
    public void onDecoded(Bitmap bitmap) {
        // The save is skipped when the activity is missing or finishing, so nothing is saved for a
        // closed page.
        if (ImageSaveController.getActivity(controller) == null || ImageSaveController.getActivity(controller).isFinishing()) return;
        Context context = ImageSaveController.getActivity(controller).getApplicationContext();
        String logText = "saveImageForUrl-" + bitmap;
        AppUtils2.saveImage(context, bitmap, new SaveImageResultListener(this));
    }
}
