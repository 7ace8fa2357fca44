/*
 * Holds fixed build constants: a package name, the build type and a false debug flag.
 */
package app.common.logging.build.config;

public final class LogbackConfig {
  public static final String logbackPackage = "com.github.tony19.logback.android";
  public static final String buildType = "release";
  public static final boolean debug = false;
}
