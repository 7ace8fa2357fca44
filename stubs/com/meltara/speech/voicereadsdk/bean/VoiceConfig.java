/*
 * Stand-in for the voice-ad SDK (VoiceConfig). No ad network: a load answers at once (fill and eCPM from standin.ads.AdStandIn), a show opens a plain placeholder window, and its close reports the reward and the close.
 */
package com.meltara.speech.voicereadsdk.bean;


public class VoiceConfig {
    String appId;
    String appSecret;
    boolean showToast;
    boolean debug;

    public String getAppId() { return appId; }

    public static class Builder {
        private final VoiceConfig config = new VoiceConfig();
        public Builder appId(String v) { config.appId = v; return this; }
        public Builder appSecret(String v) { config.appSecret = v; return this; }
        public Builder showToast(boolean v) { config.showToast = v; return this; }
        public Builder debug(boolean v) { config.debug = v; return this; }
        public VoiceConfig build() { return config; }
    }
}
