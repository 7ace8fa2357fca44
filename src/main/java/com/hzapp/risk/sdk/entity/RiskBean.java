package com.hzapp.risk.sdk.entity;

/**
 * One risk rule of the risk config: its id, the conditions that make it hit and what it restricts.
 */
public class RiskBean {
    private String riskSubId;
    private RiskConditionBean riskCondition;
    private RiskItemBean riskItem;

    public String getRiskSubId() {
        return riskSubId;
    }

    public void setRiskSubId(String riskSubId) {
        this.riskSubId = riskSubId;
    }

    public RiskConditionBean getRiskCondition() {
        return riskCondition;
    }

    public void setRiskCondition(RiskConditionBean riskCondition) {
        this.riskCondition = riskCondition;
    }

    public RiskItemBean getRiskItem() {
        return riskItem;
    }

    public void setRiskItem(RiskItemBean riskItem) {
        this.riskItem = riskItem;
    }

}
