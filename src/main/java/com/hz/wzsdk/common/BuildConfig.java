package com.hz.wzsdk.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.hz.wzsdk.common";
  public static final String BUILD_TYPE = "release";
}
