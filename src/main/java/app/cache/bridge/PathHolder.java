package app.cache.bridge;

/** The novel folder's path last resolved; PathSetter writes it. */
public final class PathHolder {
    public static String path;
}
