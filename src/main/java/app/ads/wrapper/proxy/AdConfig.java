/*
 * Compile-time constants for the debug flag, build type and ad package name.
 */
package app.ads.wrapper.proxy;

public final class AdConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String adPackage = "com.hz.ad.ads";
}
