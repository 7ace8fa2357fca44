package app.search.config;

public final class SdkBuildInfo {

  public static final String channel = "";

  @Deprecated public static final String appPackage = "cn.jcore.client.android";
  public static final String applicationId = "cn.jcore.client.android";

  public static final String buildType = "release";

  public static final boolean debug = false;

  public static final int versionCode = 1;

  public static final String versionName = "4.5.7";
}
