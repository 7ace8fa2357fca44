package bitmapcache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Holds up to 10 bitmaps, since LruCache's default sizeOf counts each entry as 1.
 */
public class BitmapLruCache extends LruCache<Integer, Bitmap> {
    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap old, Bitmap value) {
        super.entryRemoved(evicted, key, old, value);
        // A bitmap put again under its own key is still cached and must not be recycled
        if (old != null && old != value && !old.isRecycled()) {
            old.recycle();
        }
    }

    public BitmapLruCache() {
        super(10);
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Null is skipped because LruCache.put throws on a null value.
            put(bitmap.hashCode(), bitmap);
        }
    }
}
