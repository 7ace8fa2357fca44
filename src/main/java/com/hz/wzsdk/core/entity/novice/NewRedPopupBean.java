package com.hz.wzsdk.core.entity.novice;

import java.io.Serializable;

/**
 * Server data bean (Gson): NewRedPopupBean.
 */
public class NewRedPopupBean implements Serializable {
    private int countdown;
    private String showAmount;
    private int showFlag;

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }
}
