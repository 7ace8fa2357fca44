package sdk.lang.text.util;

/**
 * String building helpers of the task SDK.
 */
public class StringBuilderUtils {

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
