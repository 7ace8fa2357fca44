package com.hz.wzsdk.core.web;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.VideoUtils;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Download listener for a video save. Only completion and error report a result; the other
 * callbacks are left empty.
 */
class VideoSaveDownloadListener extends FileDownloadListener {
   final VideoDownloadPermissionCallback permissionCallback;

   VideoSaveDownloadListener(VideoDownloadPermissionCallback outer) {
      this.permissionCallback = outer;
   }

   @Override
   protected void completed(BaseDownloadTask task) {
      // The file is copied to the album only after the download has completed. activityRef.get()
      // may return null once the activity is gone.
      boolean saveSuccess = VideoUtils.saveVideoToAlbum(this.permissionCallback.bridge.activityRef.get(), task.getPath());
      // With no JS callback the user gets a toast; otherwise the result is sent back to the page.
      if (TextUtils.isEmpty(this.permissionCallback.callback)) {
         if (saveSuccess) {
            ToastUtils.toast("视频保存成功!");
         } else {
            ToastUtils.toast("视频保存失败，请重试!");
         }
      } else {
         this.permissionCallback.bridge.notifySaveResult(saveSuccess, this.permissionCallback.url, this.permissionCallback.callback);
      }

   }

   @Override
   protected void error(BaseDownloadTask task, Throwable e) {
      if (TextUtils.isEmpty(this.permissionCallback.callback)) {
         ToastUtils.toast("视频保存失败，请重试!");
      } else {
         this.permissionCallback.bridge.notifySaveResult(false, this.permissionCallback.url, this.permissionCallback.callback);
      }

   }

   @Override
   protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
   }

   @Override
   protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
   }

   @Override
   protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
   }

   @Override
   protected void warn(BaseDownloadTask task) {
   }
}
