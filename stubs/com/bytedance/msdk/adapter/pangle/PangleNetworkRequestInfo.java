/*
 * Stand-in for the GroMore mediation SDK (PangleNetworkRequestInfo): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.adapter.pangle;


public class PangleNetworkRequestInfo {
    private final String appId;
    private final String slotId;

    public PangleNetworkRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
