/*
 * Stand-in for the TopOn ad SDK (ATSDK): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class ATSDK {
    private static volatile boolean inited;

    public static void init(Context context, String appId, String appKey) {
        inited = true;
    }

    public static boolean isInited() { return inited; }
    public static void setNetworkLogDebug(boolean debug) { }
    public static void setChannel(String channel) { }
    public static void setSubChannel(String subChannel) { }
    public static void setFilterNetworkFirmIdList(String placementId, List<String> firmIds) { }
    public static void initPlacementCustomMap(String placementId, Map<String, Object> customMap) { }
}
