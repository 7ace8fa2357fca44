package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Server data bean (Gson): ExchangeGoldBean.
 */
public class ExchangeGoldBean implements Serializable {
    private String showAmount;

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }
}
