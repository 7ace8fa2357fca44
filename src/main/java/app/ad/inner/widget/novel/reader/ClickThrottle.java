/*
 * Keeps a static map from a key to the time it was last recorded, so callers can tell whether the
 * same key was recorded within the last five seconds; empty keys are ignored on both sides.
 */
package app.ad.inner.widget.novel.reader;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ClickThrottle {
    public final static Map<String, Long> timestamps = new HashMap<>();

    public static void recordTime(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        if (timestamps != null) {
            timestamps.put(bookId, System.currentTimeMillis());
        }
    }

    // True if the key was recorded less than 5 seconds ago
    public static boolean isRecent(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }

        if (timestamps != null && timestamps.get(bookId) != null) {
            // Example: a key recorded at 1000 ms and checked at 5999 ms gives 4999, which is under
            // 5000, so the result is true; checked at 6000 ms, it is false.
            if (System.currentTimeMillis() - timestamps.get(bookId) < 5000) {
                return true;
            }
        }
        return false;
    }
}
