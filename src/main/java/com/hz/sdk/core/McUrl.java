package com.hz.sdk.core;

/**
 * The base URL of the device/stat API (BaseApiClient's requests). ContentConfig.init points it at
 * the API server it is configured with (the asset, or the system property wz.api.url).
 */
public class McUrl {

    public static volatile String BASE_API_URL = System.getProperty("wz.api.url", "http://127.0.0.1:18080");
}
