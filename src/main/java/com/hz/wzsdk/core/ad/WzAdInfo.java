package com.hz.wzsdk.core.ad;

import java.io.Serializable;

/**
 * 广告信息: the ad that was loaded or shown (its place, network, ecpm, ids), handed to the
 * WzAdListener callbacks and the reports.
 */
public class WzAdInfo implements Serializable {

    public WzAdInfo() {
    }

    public WzAdInfo(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
    }

    private String adSourceId;
    private int adSourceIndex;
    private int adType;
    private String ecpm;
    private long expireTimestamp;
    private String hzPlaceId;
    private String icpm;
    private String networkPlacementId;
    private NetworkType networkType;
    private String placeId;
    private String requestId;
    private int segmentId;
    private String segmentName;
    private boolean selfRender;
    private String showId;
    private int stepNum;
    private String transId;
    private String uuid;

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public void setAdSourceIndex(int adSourceIndex) {
        this.adSourceIndex = adSourceIndex;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public String getHzPlaceId() {
        return hzPlaceId;
    }

    public void setHzPlaceId(String hzPlaceId) {
        this.hzPlaceId = hzPlaceId;
    }

    public String getIcpm() {
        return icpm;
    }

    public void setIcpm(String icpm) {
        this.icpm = icpm;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public void setSelfRender(boolean selfRender) {
        this.selfRender = selfRender;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
