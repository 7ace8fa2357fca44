package app.cache;

/**
 * Reads the parts of a "major:minor:patch" key (the form of ChapterCache.buildKey, paragraph,
 * element and character). A missing or non-numeric part reads as 0.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static int getMajor(String key) {
        return part(key, 0);
    }

    public static int getMinor(String key) {
        return part(key, 1);
    }

    public static int getPatch(String key) {
        return part(key, 2);
    }

    private static int part(String key, int index) {
        if (key == null) {
            return 0;
        }
        String[] parts = key.split(":");
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
