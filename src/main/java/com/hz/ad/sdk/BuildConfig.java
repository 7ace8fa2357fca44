package com.hz.ad.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hz.ad.sdk";
  public static final String BUILD_TYPE = "release";
}
