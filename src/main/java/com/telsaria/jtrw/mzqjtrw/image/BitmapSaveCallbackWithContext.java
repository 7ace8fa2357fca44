/*
 * Runs the same decode-then-save flow as the plain callback. It also hands the application context
 * to its listener, so the outcome can be shown as a toast as well as reported to the page.
 */
package com.telsaria.jtrw.mzqjtrw.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnenix.support.AppUtils2;
import com.alnenix.support.BitmapRequest;

public class BitmapSaveCallbackWithContext implements BitmapRequest.BitmapCallback {
    public final ImageSaveController controller;
    public final String key;

    public BitmapSaveCallbackWithContext(ImageSaveController controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override
    public void onDecoded(Bitmap bitmap) {
        if (ImageSaveController.getActivity(controller) == null || ImageSaveController.getActivity(controller).isFinishing())
            return;
        // The listener keeps the application context rather than the activity, and later uses it
        // for its toasts.
        Context context = ImageSaveController.getActivity(controller).getApplicationContext();
        String logText = "saveImageForUrl-" + bitmap;
        AppUtils2.saveImage(context, bitmap, new SaveImageListener(this, context));
    }
}
