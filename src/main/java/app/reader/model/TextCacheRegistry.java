/*
 * Process-wide map from model and paragraph keys to weakly held cached pages, guarded by the class
 * lock.
 */
package app.reader.model;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public abstract class TextCacheRegistry {
    public static final HashMap<ParagraphKey, WeakReference<CachedPage>> _cache = new HashMap<>();

    public static synchronized void clearCache() {
        _cache.clear();
    }

    public static synchronized void cachePage(final ZLTextModel model, final int paragraph, final CachedPage page) {
        // A put when 21 entries are held first empties the map, so it never holds more than 21.
        if (_cache.size() > 20) {
            _cache.clear();
        }
        _cache.put(new ParagraphKey(model, paragraph), new WeakReference<>(page));
    }
}
