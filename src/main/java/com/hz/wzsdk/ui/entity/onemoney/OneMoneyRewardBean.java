package com.hz.wzsdk.ui.entity.onemoney;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class OneMoneyRewardBean {
    private String showRewardAmount;

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

}
