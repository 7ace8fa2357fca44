/*
 * Stand-in for the Kuaishou ad SDK (SdkConfig). No content service: the content page is a plain placeholder fragment; a load answers at once, entering the page reports its first item.
 */
package com.kwad.sdk.api;


public class SdkConfig {
    String appId;
    boolean showNotification;
    boolean debug;
    KsInitCallback initCallback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();
        public Builder appId(String v) { config.appId = v; return this; }
        public Builder showNotification(boolean v) { config.showNotification = v; return this; }
        public Builder debug(boolean v) { config.debug = v; return this; }
        public Builder setInitCallback(KsInitCallback v) { config.initCallback = v; return this; }
        public SdkConfig build() { return config; }
    }
}
