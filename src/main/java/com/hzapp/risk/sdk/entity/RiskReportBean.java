package com.hzapp.risk.sdk.entity;

/**
 * One hit risk condition queued for upload.
 */
public class RiskReportBean {
    private String riskType;
    private String riskKey;
    private int riskSubId;

    public RiskReportBean(String riskType, String riskKey, int riskSubId) {
        this.riskType = riskType;
        this.riskKey = riskKey;
        this.riskSubId = riskSubId;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getRiskKey() {
        return riskKey;
    }

    public void setRiskKey(String riskKey) {
        this.riskKey = riskKey;
    }

    public int getRiskSubId() {
        return riskSubId;
    }

    public void setRiskSubId(int riskSubId) {
        this.riskSubId = riskSubId;
    }

}
