package com.hz.wzsdk.core.entity.ad;

import java.io.Serializable;

/**
 * Server data bean (Gson): BannerTimeBean.
 */
public class BannerTimeBean implements Serializable {
    private int stayTime;

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }
}
