package com.hz.wzsdk.core.entity.login;

import java.io.Serializable;

/**
 * Server data bean (Gson): LogoutBean.
 */
public class LogoutBean implements Serializable {
    private String hzToken;

    public String getHzToken() {
        return hzToken;
    }

    public void setHzToken(String hzToken) {
        this.hzToken = hzToken;
    }
}
