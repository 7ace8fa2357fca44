package com.hz.wzsdk.core.entity.home;

import java.io.Serializable;

/**
 * Server data bean (Gson): LevelHideBean.
 */
public class LevelHideBean implements Serializable {
    private java.util.List<String> hideOtherList;

    public java.util.List<String> getHideOtherList() {
        return hideOtherList;
    }

    public void setHideOtherList(java.util.List<String> hideOtherList) {
        this.hideOtherList = hideOtherList;
    }
}
