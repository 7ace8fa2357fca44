package com.hz.wzsdk.wzactivities.passbarrier.entity;

/**
 * Data of the server's answer, read by Gson: the checkpoints' config, and the answer of a checkpoint's
 * reward (its coins) and record (the sign parameter); only the fields the screens read.
 */
public class PassBarrierCfgBean {
    private int rewardGoldNum;
    private String signParam;

    public int getRewardGoldNum() {
        return rewardGoldNum;
    }

    public String getSignParam() {
        return signParam;
    }
}
