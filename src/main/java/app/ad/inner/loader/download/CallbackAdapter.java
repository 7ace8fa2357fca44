/*
 * Adapts a bitmap result to an ImageLoadCallback: a null bitmap becomes onFailure and any other
 * bitmap onSuccess.
 */
package app.ad.inner.loader.download;

import android.graphics.Bitmap;

import app.ad.inner.widget.image.loader.BitmapCallback;

public class CallbackAdapter extends BitmapCallback {
  public final ImageLoadCallback callback;
  /**
   * The downloader argument is not stored.
   */
  public CallbackAdapter(ImageDownloader2 downloader, ImageLoadCallback callback){
    super();
    this.callback = callback;
  }

  @Override
  public void onBitmap(Bitmap bitmap) {
    if(bitmap == null){
      callback.onFailure();
      return;
    }
    callback.onSuccess(bitmap);
  }
}
