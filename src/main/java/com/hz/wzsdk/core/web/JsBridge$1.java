package com.hz.wzsdk.core.web;

import android.net.Uri;
import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.StorageUtils;
import com.liulishuo.filedownloader.nnwTfu11dnnwTfubb3u11d_2;

import core.PermissionRequest.PermissionCallbacks.PermissionCallback2;
import core.PermissionRequest.PermissionCallbacks.PermissionDispatcher;

import java.io.File;
import java.util.List;

/**
 * Runs when the storage permission request is answered. On grant it downloads val$url into the
 * "wz/down/video/" folder on external storage.
 */
class JsBridge$1 implements PermissionCallback2 {
   final JsBridge this$0;
   final String val$url;
   final String val$callback;

   JsBridge$1(JsBridge bridge, String url, String callback) {
      this.this$0 = bridge;
      this.val$url = url;
      this.val$callback = callback;
   }

   @Override
   public void onGranted(List<String> grantedPermissions, boolean all) {
      try {
         String storageRootPath = StorageUtils.getExternalStoragePath();
         File savePath = new File(storageRootPath, "wz/down/video/");
         String basePath = savePath.getAbsolutePath();
         String name = Uri.parse(this.val$url).getLastPathSegment();
         String path;
         if (TextUtils.isEmpty(name)) {
            path = basePath + "/" + this.val$url.hashCode();
         } else {
            File target = new File(savePath, name);
            // Rejects a name whose canonical file is not inside the save folder by throwing. The
            // catch below turns that into the same failure report as any other error.
            if (!target.getCanonicalPath().startsWith(savePath.getCanonicalPath() + File.separator)) {
               throw new IllegalArgumentException(name);
            }
            path = basePath + "/" + name;
         }

         JsBridge$1$1 dl = new JsBridge$1$1(this);
         nnwTfu11dnnwTfubb3u11d_2.xdPXiXćxdPXiXਲ਼ć().gVZhzăgVZhzໍă(this.val$url).ium8FŌium8FఛŌ(path).pDYWYŇpDYWYϼŇ(dl).vKkQcĵvKkQcઝĵ(500).zhDFXVĞzhDFXVႌĞ(3).xkDNĐxkDNୖĐ().QkW1eKĀQkW1eKՍĀ();
         nnwTfu11dnnwTfubb3u11d_2.xdPXiXćxdPXiXਲ਼ć().kyG5oıkyG5oπı(dl, false);
      } catch (Throwable e) {
         // Every failure here is reported like a download error: a toast when there is no
         // callback, otherwise notifySaveResult(false).
         e.printStackTrace();
         if (TextUtils.isEmpty(this.val$callback)) {
            ToastUtils.toast("视频保存失败，请重试!");
         } else {
            this.this$0.notifySaveResult(false, this.val$url, this.val$callback);
         }
      }

   }

   @Override
   public void onDenied(List<String> deniedPermissions, boolean always) {
      PermissionDispatcher.dispatchResult(this, deniedPermissions, always);
   }
}
