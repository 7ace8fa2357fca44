/*
 * Loads, pre-caches and shows ad images. loadImage wraps the url in an AdTarget, runs it on
 * SmartImageView's shared executor and reports through a CallbackAdapter. cacheImage downloads the
 * url into a file named by the static cache on AdTarget.cachedPath, creating that cache on first
 * use. getPreFetchBitmap then reads the same cache to show the bitmap at once, and otherwise lets
 * the view fetch the url. While AdTarget.cachedPath is still null, getPreFetchBitmap always falls
 * back to the url. The two display methods skip the cache and only hand the url string to the
 * view.
 */
package app.ad.inner.loader.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.baidu.searchbox.novel.base.image.WebImageCache;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.image.loader.AdTarget;
import app.ad.inner.widget.image.loader.AdTargetImpl;
import app.ad.inner.BusMarker;

/**
 * Ad image helper: loads bitmaps through the host executor, pre-caches files by URL and hands
 * display work to the image view itself (NovelContainerImageView loads its url).
 */
public class ImageDownloader2 implements BusMarker {

  /**
   * Shared instance, filled lazily by getInstance.
   */
  public static ImageDownloader2 instance;

  @SuppressLint("HandlerLeak")
  public  void loadImage(Context context, String url, ImageLoadCallback callback){
    AdTarget task = new AdTarget(url);
    AdTargetImpl runnable = new AdTargetImpl(context,task);
    runnable.listener = new CallbackAdapter(this, callback);
    ExecutorService HOST_THREAD = SmartImageView.executor;
    // If the executor has not been set, the task is dropped and the callback is never called.
    if(HOST_THREAD != null){
      HOST_THREAD.execute(runnable);
    }
  }

  public void cacheImage(String url) {
    // The cache is created lazily over the app context and shared through
    // AdTarget.
    if(AdTarget.cachedPath == null){
      AdTarget.cachedPath = new WebImageCache(UbcUtils.getAppContext());
    }
    if(url != null) {
      Bitmap value = AdTarget.cachedPath.getBitmap(url);
      // consider the bitmap is recycled, download it
      if (null == value || value.isRecycled()) {
        // clean first
        AdTarget.cachedPath.remove(url);
        // toKey turns the url into the file path that the downloaded bytes are written to.
        String pathToStore = AdTarget.cachedPath.toKey(url);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File cacheFile = null;
        boolean result = false;
        try {
          URL imgUrl = new URL(url);
          URLConnection conn = imgUrl.openConnection();
          // The timeouts are in milliseconds: 5 * 1000 gives a 5-second connect limit, and 10 *
          // 1000 gives a 10-second read limit.
          conn.setConnectTimeout(5 * 1000);
          conn.setReadTimeout(10 * 1000);
          byte[] buffer = new byte[1024];
          cacheFile = new File(pathToStore);
          inputStream = (InputStream) conn.getContent();
          outputStream = new FileOutputStream(cacheFile);
          int bytesRead = 0;
          // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
          while ((bytesRead = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, bytesRead);
          }
          inputStream.close();
          outputStream.close();
          result = true;
        } catch (Throwable throwable) {
          // download failures are ignored
        } finally {
          if (outputStream != null) {
            try {
              outputStream.close();
            } catch (Throwable ignored) {
            }
          }
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (Throwable ignored) {
            }
          }
          // If any step throws, the partly written file is deleted, so no truncated image stays at
          // the cache path.
          if (!result && cacheFile != null) {
            cacheFile.delete();
          }
          // On success the file is read back through the cache, and the returned bitmap is not
          // used here.
          if (true == result) {
            AdTarget.cachedPath.getBitmap(url);
          }
        }
      }
    }
  }

  /**
   * Shows the image of url in the view: the bitmap pre-cached by cacheImage when there is one
   * (the callback, if any, gets it too), else the view loads the url itself.
   */
  public void getPreFetchBitmap(String url, NovelContainerImageView imageView, ImageLoadCallback callback) {
    if (url == null || imageView == null) {
      return;
    }
    Bitmap cached = AdTarget.cachedPath != null ? AdTarget.cachedPath.getBitmap(url) : null;
    // A recycled bitmap cannot be drawn, so it is treated as a miss, like null.
    if (cached != null && !cached.isRecycled()) {
      imageView.setImageBitmap(cached);
      if (callback != null) {
        callback.onSuccess(cached);
      }
      return;
    }
    // On a miss the callback is not called, and the view loads the url itself.
    imageView.setImageUrl(url);
  }

  public static ImageDownloader2 getInstance(){
    if (instance == null) {
      instance = new ImageDownloader2();
    }
    return instance;
  }

  /**
   * forWidth and forHeight are not used. A null uri throws NullPointerException, which is caught
   * and printed.
   */
  public void displayImage(NovelContainerImageView imageView, Uri uri, int forWidth, int forHeight) {
    try {
      String url = uri.toString();
      imageView.setImageUrl(url);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * defaultId is not used, and null is handled as in displayImage.
   */
  public void displayImageDefault(Uri uri, NovelContainerImageView imageView, int defaultId) {
    try {
      String url = uri.toString();
      imageView.setImageUrl(url);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
