/*
 * Stand-in for the GroMore mediation SDK (RewardItem): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
