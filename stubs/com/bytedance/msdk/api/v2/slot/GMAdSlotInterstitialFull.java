/*
 * Stand-in for the GroMore mediation SDK (GMAdSlotInterstitialFull): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.slot;


public class GMAdSlotInterstitialFull {
    public static class Builder {
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setGMAdSlotBaiduOption(Object v) { return this; }
        public Builder setGMAdSlotGDTOption(Object v) { return this; }
        public Builder setVolume(float v) { return this; }
        public Builder setUserID(String v) { return this; }
        public Builder setRewardName(String v) { return this; }
        public Builder setRewardAmount(int v) { return this; }
        public Builder setOrientation(int v) { return this; }
        public Builder setCustomData(java.util.Map<String, ?> v) { return this; }
        public GMAdSlotInterstitialFull build() { return new GMAdSlotInterstitialFull(); }
    }
}
