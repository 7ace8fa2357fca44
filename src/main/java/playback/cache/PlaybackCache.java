package playback.cache;

import android.text.TextUtils;

import app.cache.ReadType;

/**
 * Position text and read-type helpers of listen-to-book.
 */
public abstract class PlaybackCache {

    /**
     * A text position as the reader writes it, "paragraph:element:char"; (0, 0, 0) is the start of
     * the chapter.
     */
    public static String getDefaultText(int paragraph, int element, int charIndex) {
        return paragraph + ":" + element + ":" + charIndex;
    }

    /** The read type a BookInfo names (ReadType's constant name); null when empty or unknown. */
    public static ReadType toReadType(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return ReadType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
