package com.hz.wzsdk.core.web;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.VideoUtils;
import com.liulishuo.filedownloader.GZQlbu10dGZQlbu6afu10d_2;
import com.liulishuo.filedownloader.QkW1eKu100QkW1eKu54du100;

/**
 * Download listener for a video save. Only completion and error report a result; the other
 * callbacks are left empty.
 */
class JsBridge$1$1 extends GZQlbu10dGZQlbu6afu10d_2 {
   final VideoDownloadPermissionCallback this$1;

   JsBridge$1$1(VideoDownloadPermissionCallback outer) {
      this.this$1 = outer;
   }

   @Override
   protected void completed(QkW1eKu100QkW1eKu54du100 task) {
      // The file is copied to the album only after the download has completed. activityRef.get()
      // may return null once the activity is gone.
      boolean saveSuccess = VideoUtils.saveVideoToAlbum(this.this$1.bridge.activityRef.get(), task.getPath());
      // With no JS callback the user gets a toast; otherwise the result is sent back to the page.
      if (TextUtils.isEmpty(this.this$1.callback)) {
         if (saveSuccess) {
            ToastUtils.toast("视频保存成功!");
         } else {
            ToastUtils.toast("视频保存失败，请重试!");
         }
      } else {
         this.this$1.bridge.notifySaveResult(saveSuccess, this.this$1.url, this.this$1.callback);
      }

   }

   @Override
   protected void error(QkW1eKu100QkW1eKu54du100 task, Throwable e) {
      if (TextUtils.isEmpty(this.this$1.callback)) {
         ToastUtils.toast("视频保存失败，请重试!");
      } else {
         this.this$1.bridge.notifySaveResult(false, this.this$1.url, this.this$1.callback);
      }

   }

   @Override
   protected void paused(QkW1eKu100QkW1eKu54du100 task, int soFarBytes, int totalBytes) {
   }

   @Override
   protected void pending(QkW1eKu100QkW1eKu54du100 task, int soFarBytes, int totalBytes) {
   }

   @Override
   protected void progress(QkW1eKu100QkW1eKu54du100 task, int soFarBytes, int totalBytes) {
   }

   @Override
   protected void warn(QkW1eKu100QkW1eKu54du100 task) {
   }
}
