/*
 * When a view leaves the window, takes its bitmap out of the shared BitmapCache map and gives it
 * to the recycler's pool; attaching does nothing.
 */
package app.reader.ad;

import android.graphics.Bitmap;
import android.view.View;

import ad.inside.view.BitmapRecycler;

public class BitmapDetachCleaner implements View.OnAttachStateChangeListener {

    public final BitmapCache cache;

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Views mapped to null are skipped, so addBitmap never gets null here.
        if (cache.cache.get(view) != null) {
            Bitmap bitmap = cache.cache.remove(view);
            ad.inside.view.BitmapLruCache pool = BitmapRecycler.bitmapCache;
            // With no pool set, the removed bitmap is just dropped.
            if (pool != null) {
                pool.addBitmap(bitmap);
            }
        }

    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    public BitmapDetachCleaner(BitmapCache cache) {
        this.cache = cache;
    }
}
