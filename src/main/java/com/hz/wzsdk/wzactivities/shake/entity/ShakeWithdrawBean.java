package com.hz.wzsdk.wzactivities.shake.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ShakeWithdrawBean {
    private int actionType;
    private float withdrawMoney;

    public int getActionType() {
        return actionType;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }
}
