package lib.text.common.util;

/**
 * String building helpers of the task SDK.
 */
public class StringUtils2 {

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
