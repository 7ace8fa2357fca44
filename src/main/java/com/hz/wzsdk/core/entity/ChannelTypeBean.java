package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): ChannelTypeBean.
 */
public class ChannelTypeBean implements Serializable {
    private int chRemark;

    public int getChRemark() {
        return chRemark;
    }

    public void setChRemark(int chRemark) {
        this.chRemark = chRemark;
    }
}
