package com.hz.wzsdk.core.web;

import android.graphics.Bitmap;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;

class BitmapSaveTask implements Runnable {
   final Bitmap bitmap;
   final ImageSaveTarget imageTarget;

   BitmapSaveTask(ImageSaveTarget target, Bitmap bitmap) {
      this.imageTarget = target;
      this.bitmap = bitmap;
   }

   /**
    * Runs on an IO thread, off the main thread. The result is always passed to notifySaveResult,
    * even with no callback.
    */
   @Override
   public void run() {
      boolean saveSuc = FileUtils.saveFile(XUtil.getContext(), this.bitmap);
      this.imageTarget.bridge.notifySaveResult(saveSuc, this.imageTarget.url, this.imageTarget.callback);
   }
}
