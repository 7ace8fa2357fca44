package app2.base.text.util;

/**
 * String building helpers of the task SDK.
 */
public class TextHelper {

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder wrap(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
