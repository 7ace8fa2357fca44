package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): AdAdapterBean.
 */
public class AdAdapterBean implements Serializable {
    private boolean hasAd;

    public boolean isHasAd() {
        return hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }
}
