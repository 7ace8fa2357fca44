package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionMyMoneyBean {
    private String availableWithdrawal;
    private String todayAmount;
    private String totalAmount;
    private String yesterdayAmount;

    public String getAvailableWithdrawal() {
        return availableWithdrawal;
    }

    public String getTodayAmount() {
        return todayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getYesterdayAmount() {
        return yesterdayAmount;
    }

}
