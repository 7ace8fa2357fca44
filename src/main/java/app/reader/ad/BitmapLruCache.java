/*
 * Bitmap-valued WeakLruCache with Object keys, constructed from a BitmapCache.
 */
package app.reader.ad;

import android.graphics.Bitmap;

import app.reader.cache.WeakLruCache;

public class BitmapLruCache extends WeakLruCache<Object, Bitmap> {

    public BitmapLruCache(final BitmapCache outer) {
    }
}
