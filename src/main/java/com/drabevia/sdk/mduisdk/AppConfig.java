package com.drabevia.sdk.mduisdk;

/**
 * The easy-earn SDK's build and run settings: debug logging, test environment, SDK version, ad
 * position and whether the X5 core loaded.
 */
public class AppConfig {

    public static boolean debug = false;
    public static boolean isTestEnv = false;
    public static String sdkVersion = "1.0.0";
    public static int posId;
    public static boolean isX5Success = false;
    public static boolean x5Enabled = false;
}
