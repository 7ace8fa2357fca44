/*
 * Fixed build constants for the nodes common module's release build.
 */
package com.hz.wzsdk.nodes.common;

public final class NodesBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.hz.wzsdk.nodes.common";
  public static final String BUILD_TYPE = "release";
}
