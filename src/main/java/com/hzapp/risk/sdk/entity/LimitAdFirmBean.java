package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * The ad firms a hit risk rule limits, and the priority of that limit.
 */
public class LimitAdFirmBean {
    private List<String> limitAdFirms;
    private int limitPriority;

    public List<String> getLimitAdFirms() {
        return limitAdFirms;
    }

    public void setLimitAdFirms(List<String> limitAdFirms) {
        this.limitAdFirms = limitAdFirms;
    }

    public int getLimitPriority() {
        return limitPriority;
    }

    public void setLimitPriority(int limitPriority) {
        this.limitPriority = limitPriority;
    }

}
