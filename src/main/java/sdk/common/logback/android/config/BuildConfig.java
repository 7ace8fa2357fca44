package sdk.common.logback.android.config;

public final class BuildConfig {
    public static final String SDK_PACKAGE = "com.github.tony19.logback.android";

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
