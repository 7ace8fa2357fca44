package com.hz.wzsdk.core.web;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.sdk.core.TaskCenter;

/**
 * Glide target for an image save. The decoded bitmap is handed to an IO task for writing.
 */
class JsBridge$5 extends CustomTarget<Bitmap> {
   final JsBridge this$0;
   final String val$callback;
   final String val$url;

   JsBridge$5(JsBridge bridge, String url, String callback) {
      this.this$0 = bridge;
      this.val$url = url;
      this.val$callback = callback;
   }

   /**
    * Only a successful load leads to a save and a result report.
    */
   @Override
   public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
      TaskCenter.TaskExecutor.getInstance().runOnIo(new JsBridge$5$1(this, resource));
   }

   @Override
   public void onLoadCleared(@Nullable Drawable placeholder) {
   }
}
