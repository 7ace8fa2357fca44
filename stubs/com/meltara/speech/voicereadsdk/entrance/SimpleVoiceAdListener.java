/*
 * Stand-in for the voice-ad SDK (SimpleVoiceAdListener). No ad network: a load answers at once (fill and eCPM from standin.ads.AdStandIn), a show opens a plain placeholder window, and its close reports the reward and the close.
 */
package com.meltara.speech.voicereadsdk.entrance;


public class SimpleVoiceAdListener {
    public void onAdShow() {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onAdError(int code) {
    }

    public void onRewardVerify(String requestId, String tagId, String rewardAmount) {
    }
}
