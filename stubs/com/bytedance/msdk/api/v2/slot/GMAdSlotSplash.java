/*
 * Stand-in for the GroMore mediation SDK (GMAdSlotSplash): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.slot;


public class GMAdSlotSplash {
    public static class Builder {
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setGMAdSlotBaiduOption(Object v) { return this; }
        public Builder setGMAdSlotGDTOption(Object v) { return this; }
        public Builder setTimeOut(int v) { return this; }
        public Builder setSplashButtonType(int v) { return this; }
        public Builder setDownloadType(int v) { return this; }
        public GMAdSlotSplash build() { return new GMAdSlotSplash(); }
    }
}
