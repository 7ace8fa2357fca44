/*
 * Stores bitmaps in a weak LRU cache keyed by object; attachBitmap keys by view and can register a
 * detach cleaner on that view.
 */
package app.reader.ad;

import android.graphics.Bitmap;
import android.view.View;

import app.reader.cache.WeakLruCache;

public class BitmapCache {
    public WeakLruCache<Object, Bitmap> cache;

    public BitmapCache() {
        this.cache = new BitmapLruCache(this);
    }

    // Recycles the bitmap previously stored under the same key.
    public final synchronized void putBitmap(Object key, Bitmap bitmap) {
        Bitmap old = this.cache.put(key, bitmap);
        // Putting the same bitmap again must not recycle it, and an already recycled bitmap is
        // skipped.
        if (old != null && old != bitmap && !old.isRecycled()) {
            old.recycle();
        }
    }

    public synchronized void attachBitmap(View v, Bitmap bitmap, boolean autoRecycle) {
        putBitmap(v, bitmap);
        if (autoRecycle) {
            v.addOnAttachStateChangeListener(new BitmapDetachCleaner(this));
        }
    }
}
