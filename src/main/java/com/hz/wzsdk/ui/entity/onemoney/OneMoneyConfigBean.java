package com.hz.wzsdk.ui.entity.onemoney;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class OneMoneyConfigBean {
    private int ruleDesc;
    private int taskFinishNum;
    private String taskMinAmount;

    public int getRuleDesc() {
        return ruleDesc;
    }

    public int getTaskFinishNum() {
        return taskFinishNum;
    }

    public String getTaskMinAmount() {
        return taskMinAmount;
    }

}
