/*
 * Holds one process-wide, ten-entry bitmap cache, created at class load.
 */
package bitmapcache;

public abstract class BitmapCache {
    public static final BitmapLruCache novelStore = new BitmapLruCache();
}
