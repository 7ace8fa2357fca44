/*
 * Fixed build constants for the media module's release build.
 */
package com.hz.wzsdk.media;

public final class MediaBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.hz.wzsdk.media";
  public static final String BUILD_TYPE = "release";
}
