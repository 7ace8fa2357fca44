package com.hz.wzsdk.core.web;

import android.graphics.Bitmap;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;

class JsBridge$5$1 implements Runnable {
   final Bitmap val$bitmap;
   final ImageSaveTarget this$1;

   JsBridge$5$1(ImageSaveTarget target, Bitmap bitmap) {
      this.this$1 = target;
      this.val$bitmap = bitmap;
   }

   /**
    * Runs on an IO thread, off the main thread. The result is always passed to notifySaveResult,
    * even with no callback.
    */
   @Override
   public void run() {
      boolean saveSuc = FileUtils.saveFile(XUtil.getContext(), this.val$bitmap);
      this.this$1.bridge.notifySaveResult(saveSuc, this.this$1.url, this.this$1.callback);
   }
}
