/*
 * Stand-in for the GroMore mediation SDK (GMAdEcpmInfo): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api;


public class GMAdEcpmInfo {
    private String adNetworkPlatformName = "pangle";
    private String adNetworkPlatformId = "1";
    private String adNetworkRitId;
    private String preEcpm;
    private String requestId;

    public GMAdEcpmInfo() {
    }

    /** The bid of a stand-in ad of the given placement. */
    public static GMAdEcpmInfo of(String ritId) {
        GMAdEcpmInfo info = new GMAdEcpmInfo();
        info.adNetworkRitId = ritId;
        info.preEcpm = standin.ads.AdStandIn.ecpm(ritId);
        info.requestId = standin.ads.AdStandIn.newRequestId();
        return info;
    }

    public String getAdNetworkPlatformName() { return adNetworkPlatformName; }
    public String getAdNetworkPlatformId() { return adNetworkPlatformId; }
    public String getAdNetworkRitId() { return adNetworkRitId; }
    public String getPreEcpm() { return preEcpm; }
    public String getRequestId() { return requestId; }
    public void setPreEcpm(String preEcpm) { this.preEcpm = preEcpm; }
    public void setAdNetworkRitId(String id) { this.adNetworkRitId = id; }
    public void setAdNetworkPlatformId(String id) { this.adNetworkPlatformId = id; }
}
