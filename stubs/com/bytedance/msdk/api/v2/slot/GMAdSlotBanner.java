/*
 * Stand-in for the GroMore mediation SDK (GMAdSlotBanner): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.slot;


public class GMAdSlotBanner {
    public static class Builder {
        public Builder setImageAdSize(int w, int h) { return this; }
        public Builder setGMAdSlotBaiduOption(Object v) { return this; }
        public Builder setGMAdSlotGDTOption(Object v) { return this; }
        public Builder setBannerSize(int v) { return this; }
        public Builder setAllowShowCloseBtn(boolean v) { return this; }
        public GMAdSlotBanner build() { return new GMAdSlotBanner(); }
    }
}
