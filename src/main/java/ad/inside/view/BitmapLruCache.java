/*
 * An LruCache of at most ten bitmaps, keyed by hash code, where the default sizeOf counts entries.
 * It recycles each bitmap once it is evicted, removed or replaced by a different one.
 */
package ad.inside.view;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<Integer, Bitmap> {

    public BitmapLruCache() {
        super(10);
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // 被替换为同一个 Bitmap 时不回收
        if (oldValue != null && oldValue != newValue && !oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            put(bitmap.hashCode(), bitmap);
        }
    }
}
