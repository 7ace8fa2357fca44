package com.hz.wzsdk.core.entity.value;

import java.io.Serializable;

/**
 * Server data bean (Gson): UserValueRewardBean.
 */
public class UserValueRewardBean implements Serializable {
    private int gold;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
