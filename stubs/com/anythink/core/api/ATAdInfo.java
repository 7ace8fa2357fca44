/*
 * Stand-in for the TopOn ad SDK (ATAdInfo): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    private final String placementId;
    private final String showId = standin.ads.AdStandIn.newRequestId();
    private final double ecpm;
    private final Map<String, Object> extInfo = new HashMap<>();

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
        double cents;
        try {
            cents = Double.parseDouble(standin.ads.AdStandIn.ecpm(placementId));
        } catch (NumberFormatException e) {
            cents = 0;
        }
        this.ecpm = cents / 100;
        extInfo.put("request_id", standin.ads.AdStandIn.newRequestId());
    }

    public String getShowId() { return showId; }
    public String getNetworkPlacementId() { return placementId; }
    public int getNetworkFirmId() { return 15; }
    public double getEcpm() { return ecpm; }
    public double getPublisherRevenue() { return ecpm / 1000; }
    public int getSegmentId() { return 0; }
    public String getCustomRule() { return "{}"; }
    public int getAdsourceIndex() { return 0; }
    public String getAdsourceId() { return placementId; }
    public int getABTestId() { return 0; }
    public String getAdNetworkType() { return "Network"; }
    public Map<String, Object> getExtInfoMap() { return extInfo; }
}
