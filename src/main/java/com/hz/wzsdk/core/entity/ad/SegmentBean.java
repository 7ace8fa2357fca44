package com.hz.wzsdk.core.entity.ad;

import java.io.Serializable;

/**
 * Server data bean (Gson): SegmentBean.
 */
public class SegmentBean implements Serializable {
    private int frontEndRec;
    private int limitCfgId;
    private String segmentName;

    public int isFrontEndRec() {
        return frontEndRec;
    }

    public void setFrontEndRec(int frontEndRec) {
        this.frontEndRec = frontEndRec;
    }

    public int getLimitCfgId() {
        return limitCfgId;
    }

    public void setLimitCfgId(int limitCfgId) {
        this.limitCfgId = limitCfgId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }
}
