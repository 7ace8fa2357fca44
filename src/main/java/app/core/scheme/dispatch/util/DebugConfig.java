package app.core.scheme.dispatch.util;

/** Debug switches of the scheme dispatch (off in this build). */
public final class DebugConfig {
    public static final boolean DEBUG = false;

    private DebugConfig() {
    }
}
