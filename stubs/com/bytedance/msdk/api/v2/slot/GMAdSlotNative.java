/*
 * Stand-in for the GroMore mediation SDK (GMAdSlotNative): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.slot;


public class GMAdSlotNative {
    public static class Builder {
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setGMAdSlotBaiduOption(Object v) { return this; }
        public Builder setGMAdSlotGDTOption(Object v) { return this; }
        public Builder setAdmobNativeAdOptions(Object v) { return this; }
        public Builder setAdCount(int v) { return this; }
        public GMAdSlotNative build() { return new GMAdSlotNative(); }
    }
}
