/*
 * Stand-in for the Douyin open SDK's configuration (the app's client key), which
 * DouYinOpenApiFactory.init keeps.
 */
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {

    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
