/*
 * Loads typefaces from the app's assets by path and keeps up to 10 of them in a shared LRU cache
 * keyed by that path.
 */
package app.text.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

public abstract class TypefaceLoader {
    public static final LruCache<String, Typeface> cache = new LruCache<>(10);

    public static Typeface loadTypeface(Context context, String src) {
        Typeface typeface = null;
        if (!TextUtils.isEmpty(src)) {
            typeface = cache.get(src);
            // The first lookup takes no lock; repeating it under the class lock means threads that
            // miss at the same time create the typeface only once.
            if (typeface == null && context != null) {
                synchronized (TypefaceLoader.class) {
                    typeface = cache.get(src);
                    if (typeface == null) {
                        try {
                            typeface = Typeface.createFromAsset(context.getResources().getAssets(), src);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Failed loads aren't cached, so the path is tried again on the next call;
                        // null is returned in that case.
                        if (typeface != null) {
                            cache.put(src, typeface);
                        }
                    }
                }

            }
        }

        return typeface;
    }

}
