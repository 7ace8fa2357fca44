package app.ad.inner.widget.image.loader;

import android.graphics.Bitmap;

/** Hears the end of an image load on the main thread; a null bitmap means it failed. */
public abstract class BitmapCallback {
    public abstract void onBitmap(Bitmap bitmap);
}
