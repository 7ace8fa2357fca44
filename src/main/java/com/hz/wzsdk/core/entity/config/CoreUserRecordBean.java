package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;

/**
 * Server data bean (Gson): CoreUserRecordBean.
 */
public class CoreUserRecordBean implements Serializable {
    private int isExist;

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }
}
