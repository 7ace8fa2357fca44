/*
 * Fixed build constants for the bridge package; as static final primitives and strings they are
 * inlined into callers.
 */
package com.hz.bridge.cocoscreator;

/** 构建信息。 */
public final class BridgeBuildInfo {
  public static final int buildNumber = 1;
  public static final String buildType = "release";
  public static final String packageName = "com.hz.bridge.cocoscreator";
  public static final String versionName = "1.0.0";
  public static final boolean debugEnabled = false;
}
