package com.hz.wzsdk.core.bll.dynamic.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): GameVideoBean.
 */
public class GameVideoBean implements Serializable {
    public static class AdConfigBean implements Serializable {

        private int showInterstitialMinimumNum;
        private int showInterstitialSwitch;
        private int showInterstitialTime;

        public int getShowInterstitialMinimumNum() {
            return showInterstitialMinimumNum;
        }

        public void setShowInterstitialMinimumNum(int showInterstitialMinimumNum) {
            this.showInterstitialMinimumNum = showInterstitialMinimumNum;
        }

        public int getShowInterstitialSwitch() {
            return showInterstitialSwitch;
        }

        public void setShowInterstitialSwitch(int showInterstitialSwitch) {
            this.showInterstitialSwitch = showInterstitialSwitch;
        }

        public int getShowInterstitialTime() {
            return showInterstitialTime;
        }

        public void setShowInterstitialTime(int showInterstitialTime) {
            this.showInterstitialTime = showInterstitialTime;
        }
    }

    private AdConfigBean adConfig;

    public AdConfigBean getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfigBean adConfig) {
        this.adConfig = adConfig;
    }
}
