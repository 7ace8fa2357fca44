/*
 * Stand-in for the GroMore mediation SDK (StandInRewardItem): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api.reward;

import java.util.HashMap;
import java.util.Map;

public class StandInRewardItem implements RewardItem {
    private final boolean verified;
    private final Map<String, Object> customData = new HashMap<>();

    public StandInRewardItem(boolean verified) {
        this.verified = verified;
    }

    @Override
    public boolean rewardVerify() { return verified; }

    @Override
    public float getAmount() { return verified ? 1 : 0; }

    @Override
    public String getRewardName() { return "reward"; }

    @Override
    public Map<String, Object> getCustomData() { return customData; }
}
