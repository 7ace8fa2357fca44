/*
 * Builds a target path inside the video folder from the URL, then queues a FileDownloader task
 * whose progress and outcome go to a VideoSaveDownloadListener built from this callback. Any
 * exception while setting up the download is reported either as a toast or through the bridge's
 * save-result call when a JS callback name is present. Denials go back to PermissionDispatcher
 * unchanged.
 */
package com.hz.wzsdk.core.web;

import android.net.Uri;
import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.StorageUtils;
import com.liulishuo.filedownloader.FileDownloader;

import core.PermissionRequest.PermissionCallbacks.PermissionCallback2;
import core.PermissionRequest.PermissionCallbacks.PermissionDispatcher;

import java.io.File;
import java.util.List;

/**
 * Runs when the storage permission request is answered. On grant it downloads url into the
 * "wz/down/video/" folder on external storage.
 */
class VideoDownloadPermissionCallback implements PermissionCallback2 {
   final JsBridge bridge;
   final String url;
   final String callback;

   VideoDownloadPermissionCallback(JsBridge bridge, String url, String callback) {
      this.bridge = bridge;
      this.url = url;
      this.callback = callback;
   }

   @Override
   public void onGranted(List<String> grantedPermissions, boolean all) {
      try {
         String storageRootPath = StorageUtils.getExternalStoragePath();
         File savePath = new File(storageRootPath, "wz/down/video/");
         String basePath = savePath.getAbsolutePath();
         String name = Uri.parse(this.url).getLastPathSegment();
         String path;
         if (TextUtils.isEmpty(name)) {
            path = basePath + "/" + this.url.hashCode();
         } else {
            File target = new File(savePath, name);
            // A name such as ".." resolves outside the folder and is rejected here. The exception
            // lands in the catch below and is reported like any other failed save.
            if (!target.getCanonicalPath().startsWith(savePath.getCanonicalPath() + File.separator)) {
               throw new IllegalArgumentException(name);
            }
            path = basePath + "/" + name;
         }

         VideoSaveDownloadListener dl = new VideoSaveDownloadListener(this);
         // Progress is reported at most 500 times per download, with up to 3 automatic retries.
         // The task is only queued here; start(dl, false) then runs the queue tied to this
         // listener in parallel mode.
         FileDownloader.getImpl().create(this.url).setPath(path).setListener(dl).setCallbackProgressTimes(500).setAutoRetryTimes(3).asInQueueTask().enqueue();
         FileDownloader.getImpl().start(dl, false);
      } catch (Throwable e) {
         e.printStackTrace();
         // An empty callback means no page is waiting for the result, so the user is told by toast
         // instead.
         if (TextUtils.isEmpty(this.callback)) {
            ToastUtils.toast("视频保存失败，请重试!");
         } else {
            this.bridge.notifySaveResult(false, this.url, this.callback);
         }
      }

   }

   @Override
   public void onDenied(List<String> deniedPermissions, boolean always) {
      // The denied list and the "always" flag are forwarded as received.
      PermissionDispatcher.dispatchResult(this, deniedPermissions, always);
   }
}
