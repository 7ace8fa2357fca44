package app.cache.common.theme.dispatcher;

/** The URI scheme the app's pages use for its own commands; null until the host sets it. */
public abstract class SchemeRuntime {
    public static volatile String scheme;

    public static String getScheme() {
        return scheme;
    }
}
