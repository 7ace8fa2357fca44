/*
 * Takes the bitmap Glide delivers to this target and hands it, with the bridge, url and callback
 * held here, to a BitmapSaveTask run on the shared I/O executor.
 */
package com.hz.wzsdk.core.web;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.sdk.core.TaskCenter;

class ImageSaveTarget extends CustomTarget<Bitmap> {
   final JsBridge bridge;
   final String callback;
   final String url;

   ImageSaveTarget(JsBridge bridge, String url, String callback) {
      this.bridge = bridge;
      this.url = url;
      this.callback = callback;
   }

   @Override
   public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
      // The whole target is passed so the task can read bridge, url and callback from it.
      TaskCenter.TaskExecutor.getInstance().runOnIo(new BitmapSaveTask(this, resource));
   }

   /**
    * This target keeps no reference to the bitmap, so there is nothing to release when Glide
    * clears the load.
    */
   @Override
   public void onLoadCleared(@Nullable Drawable placeholder) {
   }
}
