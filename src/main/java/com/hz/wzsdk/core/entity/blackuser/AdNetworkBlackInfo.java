package com.hz.wzsdk.core.entity.blackuser;

import java.io.Serializable;

/**
 * Server data bean (Gson): AdNetworkBlackInfo.
 */
public class AdNetworkBlackInfo implements Serializable {
    private int banAdBd;
    private int banAdBdBanner;
    private int banAdBdFullVideo;
    private int banAdBdInfoFlow;
    private int banAdBdInterstitial;
    private int banAdBdVideo;
    private int banAdKs;
    private int banAdKsBanner;
    private int banAdKsFullVideo;
    private int banAdKsInfoFlow;
    private int banAdKsInterstitial;
    private int banAdKsVideo;
    private int banAdTt;
    private int banAdTtBanner;
    private int banAdTtFullVideo;
    private int banAdTtInfoFlow;
    private int banAdTtInterstitial;
    private int banAdTtVideo;
    private int banAdYlh;
    private int banAdYlhBanner;
    private int banAdYlhFullVideo;
    private int banAdYlhInfoFlow;
    private int banAdYlhInterstitial;
    private int banAdYlhVideo;
    private int isCheckAd;

    public int getBanAdBd() {
        return banAdBd;
    }

    public void setBanAdBd(int banAdBd) {
        this.banAdBd = banAdBd;
    }

    public int getBanAdBdBanner() {
        return banAdBdBanner;
    }

    public void setBanAdBdBanner(int banAdBdBanner) {
        this.banAdBdBanner = banAdBdBanner;
    }

    public int getBanAdBdFullVideo() {
        return banAdBdFullVideo;
    }

    public void setBanAdBdFullVideo(int banAdBdFullVideo) {
        this.banAdBdFullVideo = banAdBdFullVideo;
    }

    public int getBanAdBdInfoFlow() {
        return banAdBdInfoFlow;
    }

    public void setBanAdBdInfoFlow(int banAdBdInfoFlow) {
        this.banAdBdInfoFlow = banAdBdInfoFlow;
    }

    public int getBanAdBdInterstitial() {
        return banAdBdInterstitial;
    }

    public void setBanAdBdInterstitial(int banAdBdInterstitial) {
        this.banAdBdInterstitial = banAdBdInterstitial;
    }

    public int getBanAdBdVideo() {
        return banAdBdVideo;
    }

    public void setBanAdBdVideo(int banAdBdVideo) {
        this.banAdBdVideo = banAdBdVideo;
    }

    public int getBanAdKs() {
        return banAdKs;
    }

    public void setBanAdKs(int banAdKs) {
        this.banAdKs = banAdKs;
    }

    public int getBanAdKsBanner() {
        return banAdKsBanner;
    }

    public void setBanAdKsBanner(int banAdKsBanner) {
        this.banAdKsBanner = banAdKsBanner;
    }

    public int getBanAdKsFullVideo() {
        return banAdKsFullVideo;
    }

    public void setBanAdKsFullVideo(int banAdKsFullVideo) {
        this.banAdKsFullVideo = banAdKsFullVideo;
    }

    public int getBanAdKsInfoFlow() {
        return banAdKsInfoFlow;
    }

    public void setBanAdKsInfoFlow(int banAdKsInfoFlow) {
        this.banAdKsInfoFlow = banAdKsInfoFlow;
    }

    public int getBanAdKsInterstitial() {
        return banAdKsInterstitial;
    }

    public void setBanAdKsInterstitial(int banAdKsInterstitial) {
        this.banAdKsInterstitial = banAdKsInterstitial;
    }

    public int getBanAdKsVideo() {
        return banAdKsVideo;
    }

    public void setBanAdKsVideo(int banAdKsVideo) {
        this.banAdKsVideo = banAdKsVideo;
    }

    public int getBanAdTt() {
        return banAdTt;
    }

    public void setBanAdTt(int banAdTt) {
        this.banAdTt = banAdTt;
    }

    public int getBanAdTtBanner() {
        return banAdTtBanner;
    }

    public void setBanAdTtBanner(int banAdTtBanner) {
        this.banAdTtBanner = banAdTtBanner;
    }

    public int getBanAdTtFullVideo() {
        return banAdTtFullVideo;
    }

    public void setBanAdTtFullVideo(int banAdTtFullVideo) {
        this.banAdTtFullVideo = banAdTtFullVideo;
    }

    public int getBanAdTtInfoFlow() {
        return banAdTtInfoFlow;
    }

    public void setBanAdTtInfoFlow(int banAdTtInfoFlow) {
        this.banAdTtInfoFlow = banAdTtInfoFlow;
    }

    public int getBanAdTtInterstitial() {
        return banAdTtInterstitial;
    }

    public void setBanAdTtInterstitial(int banAdTtInterstitial) {
        this.banAdTtInterstitial = banAdTtInterstitial;
    }

    public int getBanAdTtVideo() {
        return banAdTtVideo;
    }

    public void setBanAdTtVideo(int banAdTtVideo) {
        this.banAdTtVideo = banAdTtVideo;
    }

    public int getBanAdYlh() {
        return banAdYlh;
    }

    public void setBanAdYlh(int banAdYlh) {
        this.banAdYlh = banAdYlh;
    }

    public int getBanAdYlhBanner() {
        return banAdYlhBanner;
    }

    public void setBanAdYlhBanner(int banAdYlhBanner) {
        this.banAdYlhBanner = banAdYlhBanner;
    }

    public int getBanAdYlhFullVideo() {
        return banAdYlhFullVideo;
    }

    public void setBanAdYlhFullVideo(int banAdYlhFullVideo) {
        this.banAdYlhFullVideo = banAdYlhFullVideo;
    }

    public int getBanAdYlhInfoFlow() {
        return banAdYlhInfoFlow;
    }

    public void setBanAdYlhInfoFlow(int banAdYlhInfoFlow) {
        this.banAdYlhInfoFlow = banAdYlhInfoFlow;
    }

    public int getBanAdYlhInterstitial() {
        return banAdYlhInterstitial;
    }

    public void setBanAdYlhInterstitial(int banAdYlhInterstitial) {
        this.banAdYlhInterstitial = banAdYlhInterstitial;
    }

    public int getBanAdYlhVideo() {
        return banAdYlhVideo;
    }

    public void setBanAdYlhVideo(int banAdYlhVideo) {
        this.banAdYlhVideo = banAdYlhVideo;
    }

    public int getIsCheckAd() {
        return isCheckAd;
    }

    public void setIsCheckAd(int isCheckAd) {
        this.isCheckAd = isCheckAd;
    }
}
