package app.ad.inner.loader.download;

import android.graphics.Bitmap;

import app.ad.inner.BusMarker;

/**
 * Receives the result of ImageDownloader2.loadImage through CallbackAdapter.
 */
public interface ImageLoadCallback extends BusMarker {

  /**
   * Success callback
   */
  void onSuccess(Bitmap bitmap);

  /**
   * Only called when failure
   */
  void onFailure();

}
