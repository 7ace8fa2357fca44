/*
 * Holds two shared bitmap caches that are created on first use; recycleBitmap hands a bitmap to
 * the default cache, creating that cache first if it is null.
 */
package ad.inside.view;

import android.graphics.Bitmap;

public abstract class BitmapRecycler {
    public static BitmapLruCache bitmapCache;
    public static BitmapLruCache defaultCache;

    public static void recycleBitmap(Bitmap target) {
        if (defaultCache == null) {
            defaultCache = new BitmapLruCache();
        }
        defaultCache.addBitmap(target);
    }

}
