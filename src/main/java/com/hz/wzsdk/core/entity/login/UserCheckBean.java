package com.hz.wzsdk.core.entity.login;

import java.io.Serializable;

/**
 * Server data bean (Gson): UserCheckBean.
 */
public class UserCheckBean implements Serializable {
    private int mobileBind;
    private int wxBind;

    public int getMobileBind() {
        return mobileBind;
    }

    public void setMobileBind(int mobileBind) {
        this.mobileBind = mobileBind;
    }

    public int getWxBind() {
        return wxBind;
    }

    public void setWxBind(int wxBind) {
        this.wxBind = wxBind;
    }
}
