package com.hzapp.risk.sdk.entity;

/**
 * One risk rule of the risk config: its id, the conditions that make it hit and what it restricts.
 */
public class RiskBean {
    private int riskSubId;
    private RiskConditionBean riskCondition;
    private RiskItemBean riskItem;

    public int getRiskSubId() {
        return riskSubId;
    }

    public void setRiskSubId(int riskSubId) {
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
