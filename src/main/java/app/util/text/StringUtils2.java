package app.util.text;

/**
 * String building helpers of the task SDK.
 */
public class StringUtils2 {

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
