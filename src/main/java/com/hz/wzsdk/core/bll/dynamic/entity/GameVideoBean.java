package com.hz.wzsdk.core.bll.dynamic.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): GameVideoBean.
 */
public class GameVideoBean implements Serializable {
    public static class AdConfigBean implements Serializable {
    }

    private AdConfigBean adConfig;

    public AdConfigBean getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfigBean adConfig) {
        this.adConfig = adConfig;
    }
}
