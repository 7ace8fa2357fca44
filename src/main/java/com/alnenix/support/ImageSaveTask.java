/*
 * Saves a bitmap through AppUtils2.saveBitmap when run and reports the outcome to an optional
 * listener.
 */
package com.alnenix.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telsaria.jtrw.impl.OnSaveImageListener;

public class ImageSaveTask implements Runnable {

    public final Context context;
    public final Bitmap bitmap;
    public final OnSaveImageListener listener;

    public ImageSaveTask(Context context, Bitmap bitmap, OnSaveImageListener listener) {
        this.context = context;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            String path = AppUtils2.saveBitmap(context, bitmap);
            // An empty or null path counts as a failure with the message path=null, and a thrown
            // exception is caught and reported as a failure with its message instead of escaping
            // run.
            if (!TextUtils.isEmpty(path)) {
                if (listener != null) {
                    listener.onSaveSuccess(path);
                }
            } else {
                if (listener != null) {
                    listener.onSaveFailure("path=null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onSaveFailure("" + e.getMessage());
            }
        }
    }
}
