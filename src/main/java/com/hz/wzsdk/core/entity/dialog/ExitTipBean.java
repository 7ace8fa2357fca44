package com.hz.wzsdk.core.entity.dialog;

import java.io.Serializable;

/**
 * Server data bean (Gson): ExitTipBean.
 */
public class ExitTipBean implements Serializable {
    private String availableAmount;
    private String availableGold;
    private String todayGetAmount;
    private String todayGetGold;
    private String todayWithdrawBalanceAmount;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getAvailableGold() {
        return availableGold;
    }

    public void setAvailableGold(String availableGold) {
        this.availableGold = availableGold;
    }

    public String getTodayGetAmount() {
        return todayGetAmount;
    }

    public void setTodayGetAmount(String todayGetAmount) {
        this.todayGetAmount = todayGetAmount;
    }

    public String getTodayGetGold() {
        return todayGetGold;
    }

    public void setTodayGetGold(String todayGetGold) {
        this.todayGetGold = todayGetGold;
    }

    public String getTodayWithdrawBalanceAmount() {
        return todayWithdrawBalanceAmount;
    }

    public void setTodayWithdrawBalanceAmount(String todayWithdrawBalanceAmount) {
        this.todayWithdrawBalanceAmount = todayWithdrawBalanceAmount;
    }
}
