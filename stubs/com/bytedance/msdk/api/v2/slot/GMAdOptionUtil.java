/*
 * Stand-in for the GroMore mediation SDK (GMAdOptionUtil): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.v2.slot;


public class GMAdOptionUtil {
    public static class OptionBuilder {
        public Object build() {
            return new Object();
        }
    }

    public static OptionBuilder getGMAdSlotBaiduOption() {
        return new OptionBuilder();
    }

    public static OptionBuilder getGMAdSlotGDTOption() {
        return new OptionBuilder();
    }

    public static Object getAdmobNativeAdOptions() {
        return new Object();
    }
}
