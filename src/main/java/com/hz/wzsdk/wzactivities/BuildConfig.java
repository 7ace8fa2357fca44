package com.hz.wzsdk.wzactivities;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hz.wzsdk.wzactivities";
  public static final String BUILD_TYPE = "release";
}
