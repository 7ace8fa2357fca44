package com.hz.wzsdk.ad.mix;

/**
 * How many full videos, interstitials and reward videos a mixed ad slot has shown, kept as JSON
 * under the slot's record key.
 */
public class MixAdRecordBean {
    public int fullTimes;
    public int interstitialTimes;
    public int rewardTimes;
}
