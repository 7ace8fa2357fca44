package com.hz.wzsdk.core.entity.realname;

import java.io.Serializable;

/**
 * Server data bean (Gson): WxRealNameBean.
 */
public class WxRealNameBean implements Serializable {
    private String idCard;
    private String name;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
