/*
 * Holds two float reward ratios read from JSON keys firstRewardRate and secondRewardRate; unlike
 * AdBizInfo, it is not a Room entity.
 */
package com.hz.ad.sdk.data.model;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonField;

public class RewardRates extends JsonBean {

    /**
     * 第一次看完奖励的比例
     */
    @JsonField(name = "firstRewardRate")
    public float firstRewardRate;
    /**
     * 第二次看完奖励的比例
     */
    @JsonField(name = "secondRewardRate")
    public float secondRewardRate;
}
