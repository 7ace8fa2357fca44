package app.ad.inner.widget.image.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.baidu.searchbox.novel.base.image.WebImageCache;

/**
 * The memory tier of the web image cache: bitmaps by key, counted by their size in bytes, the
 * least recently used dropped first once the byte budget is passed.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public final WebImageCache owner;

    public BitmapMemoryCache(WebImageCache owner, int maxBytes) {
        super(maxBytes);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }
}
