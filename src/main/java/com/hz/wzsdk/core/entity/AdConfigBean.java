package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): AdConfigBean.
 */
public class AdConfigBean implements Serializable {
    private String bannerID;
    private String bannerID2;
    private String bannerID3;
    private String bannerID4;
    private String defaultSplashConfig;
    private String feedDialogID;
    private String feedID;
    private String fullID;
    private String interstitialID;
    private String rewardID;
    private String splashID;
    private String voiceAppId;
    private String voiceResourceId;

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getBannerID2() {
        return bannerID2;
    }

    public void setBannerID2(String bannerID2) {
        this.bannerID2 = bannerID2;
    }

    public String getBannerID3() {
        return bannerID3;
    }

    public void setBannerID3(String bannerID3) {
        this.bannerID3 = bannerID3;
    }

    public String getBannerID4() {
        return bannerID4;
    }

    public void setBannerID4(String bannerID4) {
        this.bannerID4 = bannerID4;
    }

    public String getDefaultSplashConfig() {
        return defaultSplashConfig;
    }

    public void setDefaultSplashConfig(String defaultSplashConfig) {
        this.defaultSplashConfig = defaultSplashConfig;
    }

    public String getFeedDialogID() {
        return feedDialogID;
    }

    public void setFeedDialogID(String feedDialogID) {
        this.feedDialogID = feedDialogID;
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    public String getFullID() {
        return fullID;
    }

    public void setFullID(String fullID) {
        this.fullID = fullID;
    }

    public String getInterstitialID() {
        return interstitialID;
    }

    public void setInterstitialID(String interstitialID) {
        this.interstitialID = interstitialID;
    }

    public String getRewardID() {
        return rewardID;
    }

    public void setRewardID(String rewardID) {
        this.rewardID = rewardID;
    }

    public String getSplashID() {
        return splashID;
    }

    public void setSplashID(String splashID) {
        this.splashID = splashID;
    }

    public String getVoiceAppId() {
        return voiceAppId;
    }

    public void setVoiceAppId(String voiceAppId) {
        this.voiceAppId = voiceAppId;
    }

    public String getVoiceResourceId() {
        return voiceResourceId;
    }

    public void setVoiceResourceId(String voiceResourceId) {
        this.voiceResourceId = voiceResourceId;
    }
}
