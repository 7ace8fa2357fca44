package common.runtime.base.media.image;

import android.graphics.Bitmap;

/**
 * Told the bitmap an image load gave, or that the load was given up.
 */
public interface BitmapCallback {
    void onCancel();

    void onBitmapReady(Bitmap bitmap);
}
