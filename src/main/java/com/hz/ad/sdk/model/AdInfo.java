/*
 * Holds the state of one loaded ad as a mutable record: the placement it was requested for, the
 * network and ad source that filled it, pricing strings, tracking ids and expiry. The constructor
 * sets the place id and ad type and generates a uuid. Everything else is filled through setters,
 * and because the fields are package-private, classes in this package can also write them
 * directly. Setting ecpm regenerates the uuid. getAdSource falls back to the network placement
 * when adSource is unset, and getPlatformName returns "" while networkType is null.
 */
package com.hz.ad.sdk.model;

import com.hz.ad.sdk.type.NetworkType;

import java.util.UUID;

public class AdInfo {

    int adSourceIndex;

    String placeId;
    String hzPlaceId;

    int adType;
    String networkPlacementId;
    int segmentId;
    String segmentName;

    long expireTimestamp;

    String adSourceId;

    int stepNum;
    String uuid;
    String showId;
    String requestId;
    String icpm;
    String ecpm;

    NetworkType networkType;

    String transId;
    int aBTestId;

    boolean selfRender;

    /** The mediation's custom rule of the placement, as JSON text. */
    String customRule;

    /** The network ad source an adapter names for the ad; the network placement when unset. */
    String adSource;

    /** The hz ad location the ad is shown at. */
    String adLocation;


    /**
     * All other fields start at Java defaults: 0 for the ints and expireTimestamp, false for
     * selfRender, and null for the strings and networkType.
     */
    public AdInfo(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
        // The uuid is the random UUID's 32 hex digits with the hyphens stripped, followed by the
        // current epoch milliseconds in decimal. That makes it 32 hex characters plus about 13
        // digits.
        this.uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();

    }

    public int getAdType() {
        return adType;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getHzPlaceId() {
        return hzPlaceId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getUuid() {
        return uuid;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setHzPlaceId(String hzPlaceId) {
        this.hzPlaceId = hzPlaceId;
    }

    public int getABTestId() {
        return aBTestId;
    }

    public void setAdSourceIndex(int adSourceIndex) {
        this.adSourceIndex = adSourceIndex;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public String getTransId() {
        return transId;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setABTestId(int aBTestId) {
        this.aBTestId = aBTestId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * A value set here is replaced by the next setEcpm call, so set the uuid after the ecpm when
     * it must be kept.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIcpm(String icpm) {
        this.icpm = icpm;
    }

    public String getIcpm() {
        return icpm;
    }

    public String getShowId() {
        return showId;
    }

    public void setSelfRender(boolean selfRender) {
        this.selfRender = selfRender;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        // Every ecpm update, even to the same value, gives the record a new uuid built the same
        // way as in the constructor, and the previous uuid is discarded.
        this.uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
    }

    /** The hz ad id of this record: the hz place id it was loaded for. */
    public String getAdId() {
        return hzPlaceId;
    }

    /** The name of the network that filled the ad, or "" before one is known. */
    public String getPlatformName() {
        return networkType != null ? networkType.getName() : "";
    }

    /** The network's own placement (ad source) that filled the ad. */
    public String getAdSource() {
        // With adSource null and networkPlacementId "p1", this returns "p1". After
        // setAdSource("s1") it returns "s1". An empty string set as adSource is returned as is,
        // with no fallback.
        return adSource != null ? adSource : networkPlacementId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getCustomRule() {
        return customRule;
    }

    public void setCustomRule(String customRule) {
        this.customRule = customRule;
    }

    public String getAdLocation() {
        return adLocation;
    }

    public void setAdLocation(String adLocation) {
        this.adLocation = adLocation;
    }
}
