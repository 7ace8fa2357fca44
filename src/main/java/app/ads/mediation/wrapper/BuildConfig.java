package app.ads.mediation.wrapper;

/**
 * Defines several constants used for build config type information
 */

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.hz.ad.ads";
}
