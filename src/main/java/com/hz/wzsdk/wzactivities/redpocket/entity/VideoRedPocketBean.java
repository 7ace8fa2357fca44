package com.hz.wzsdk.wzactivities.redpocket.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class VideoRedPocketBean {
    private String avatar;
    private float money;
    private int rewardType;
    private boolean hasGot;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public boolean isHasGot() {
        return hasGot;
    }

    public void setHasGot(boolean hasGot) {
        this.hasGot = hasGot;
    }
}
