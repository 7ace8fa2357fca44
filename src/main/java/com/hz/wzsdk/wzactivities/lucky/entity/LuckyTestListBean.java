package com.hz.wzsdk.wzactivities.lucky.entity;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LuckyTestListBean {
    private List<LuckyTestBean> luckyRewardConfigList;

    public List<LuckyTestBean> getLuckyRewardConfigList() {
        return luckyRewardConfigList;
    }

    public void setLuckyRewardConfigList(List<LuckyTestBean> luckyRewardConfigList) {
        this.luckyRewardConfigList = luckyRewardConfigList;
    }
}
