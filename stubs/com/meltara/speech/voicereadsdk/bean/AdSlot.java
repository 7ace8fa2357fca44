/*
 * Stand-in for the voice-ad SDK (AdSlot). No ad network: a load answers at once (fill and eCPM from standin.ads.AdStandIn), a show opens a plain placeholder window, and its close reports the reward and the close.
 */
package com.meltara.speech.voicereadsdk.bean;


public class AdSlot {
    String resourceId;
    String userId;
    String mediaExtra;

    public String getResourceId() { return resourceId; }
    public String getUserId() { return userId; }
    public String getMediaExtra() { return mediaExtra; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();
        public Builder resourceId(String v) { slot.resourceId = v; return this; }
        public Builder setUserId(String v) { slot.userId = v; return this; }
        public Builder setMediaExtra(String v) { slot.mediaExtra = v; return this; }
        public AdSlot build() { return slot; }
    }
}
