/*
 * Build constants: release build type with debugging turned off.
 */
package com.hz.wzsdk.labor;

public final class LaborConfig {
  public static final String APPLICATION_ID = "com.hz.wzsdk.labor";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
