package novel.sdk.reader.main.util;

import java.util.Locale;

/** Formatting for the reader's flags. */
public abstract class ReaderCoreWrapper {
    /** Seconds as "m:ss" (or "h:mm:ss" from an hour up); negative values count as 0. */
    public static String formatDuration(int seconds) {
        int s = Math.max(0, seconds);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%d:%02d", minutes, rest);
    }
}
