package com.hz.sdk.core;

/**
 * Values shared by the SDK's request code: the API base URL in use (ApiConfig sets it).
 */
public class SdkConstants {

    public static volatile String baseUrl;
}
