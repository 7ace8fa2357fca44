package com.hz.ad.sdk.report.model;

/**
 * One ad show kept by AdShowStatManager until the show stats are uploaded.
 */
public class AdSummaryInfo {
    public int createType;
    public int appId;
    public String adProviderKey;
    public String adp;
    public String placeId;
    public String adType;
    public String ecpm;
}
