package sdk.tramini.config;

public final class BuildConfig {
    public static final String SDK_PACKAGE = "com.tramini.sdk";

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
