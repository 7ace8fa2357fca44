/*
 * Declares one native entry point and two shared static load flags.
 */
package app.bridge;

public final class NativeBridge {
    public static boolean loaded;
    public static boolean initialized;

    public static final native void M7xB0tc0(String key, long[] values, int valuesLength);
}
