package com.obrevel.sdk.application;

/**
 * The SDK's channel configuration, fetched once and kept in preferences (myapp_obrevel_c_data).
 */
public class Config {
    public String base_url;

    public String getBaseUrl() {
        return base_url;
    }
}
