/*
 * Stand-in for the GroMore mediation SDK (GMAdConfig): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {
    private String appId;
    private boolean debug;

    public String getAppId() { return appId; }

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();
        public Builder setAppId(String v) { config.appId = v; return this; }
        public Builder setAppName(String v) { return this; }
        public Builder setDebug(boolean v) { config.debug = v; return this; }
        public Builder setPublisherDid(String v) { return this; }
        public Builder setOpenAdnTest(boolean v) { return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment v) { return this; }
        public Builder setPangleOption(GMPangleOption v) { return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig v) { return this; }
        public Builder setCustomLocalConfig(JSONObject v) { return this; }
        public GMAdConfig build() { return config; }
    }
}
