package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Server data bean (Gson): VideoWatchNumBean.
 */
public class VideoWatchNumBean implements Serializable {
    private double bdDayEcpm;
    private int bdDayFullVideo;
    private int bdDayVideo;
    private int bdDaybanner;
    private int bdDayinfoad;
    private int bdDayinterstitial;
    private double csjDayEcpm;
    private int csjDayFullVideo;
    private int csjDayVideo;
    private int csjDaybanner;
    private int csjDayinfoad;
    private int csjDayinterstitial;
    private double ksDayEcpm;
    private int ksDayFullVideo;
    private int ksDayVideo;
    private int ksDaybanner;
    private int ksDayinfoad;
    private int ksDayinterstitial;
    private double oneProductDayEcpm;
    private int oneProductDayFullVideo;
    private int oneProductDayVideo;
    private int oneProductDaybanner;
    private int oneProductDayinfoad;
    private int oneProductDayinterstitial;
    private double oneProductLifeEcpm;
    private int oneProductLifeFullVideo;
    private int oneProductLifeVideo;
    private int oneProductLifebanner;
    private int oneProductLifeinfoad;
    private int oneProductLifeinterstitial;
    private double platformDayEcpm;
    private int platformDayFullVideo;
    private int platformDayVideo;
    private int platformDaybanner;
    private int platformDayinfoad;
    private int platformDayinterstitial;
    private double platformLifeEcpm;
    private int platformLifeFullVideo;
    private int platformLifeVideo;
    private int platformLifebanner;
    private int platformLifeinfoad;
    private int platformLifeinterstitial;
    private double ylhDayEcpm;
    private int ylhDayFullVideo;
    private int ylhDayVideo;
    private int ylhDaybanner;
    private int ylhDayinfoad;
    private int ylhDayinterstitial;

    public double getBdDayEcpm() {
        return bdDayEcpm;
    }

    public void setBdDayEcpm(double bdDayEcpm) {
        this.bdDayEcpm = bdDayEcpm;
    }

    public int getBdDayFullVideo() {
        return bdDayFullVideo;
    }

    public void setBdDayFullVideo(int bdDayFullVideo) {
        this.bdDayFullVideo = bdDayFullVideo;
    }

    public int getBdDayVideo() {
        return bdDayVideo;
    }

    public void setBdDayVideo(int bdDayVideo) {
        this.bdDayVideo = bdDayVideo;
    }

    public int getBdDaybanner() {
        return bdDaybanner;
    }

    public void setBdDaybanner(int bdDaybanner) {
        this.bdDaybanner = bdDaybanner;
    }

    public int getBdDayinfoad() {
        return bdDayinfoad;
    }

    public void setBdDayinfoad(int bdDayinfoad) {
        this.bdDayinfoad = bdDayinfoad;
    }

    public int getBdDayinterstitial() {
        return bdDayinterstitial;
    }

    public void setBdDayinterstitial(int bdDayinterstitial) {
        this.bdDayinterstitial = bdDayinterstitial;
    }

    public double getCsjDayEcpm() {
        return csjDayEcpm;
    }

    public void setCsjDayEcpm(double csjDayEcpm) {
        this.csjDayEcpm = csjDayEcpm;
    }

    public int getCsjDayFullVideo() {
        return csjDayFullVideo;
    }

    public void setCsjDayFullVideo(int csjDayFullVideo) {
        this.csjDayFullVideo = csjDayFullVideo;
    }

    public int getCsjDayVideo() {
        return csjDayVideo;
    }

    public void setCsjDayVideo(int csjDayVideo) {
        this.csjDayVideo = csjDayVideo;
    }

    public int getCsjDaybanner() {
        return csjDaybanner;
    }

    public void setCsjDaybanner(int csjDaybanner) {
        this.csjDaybanner = csjDaybanner;
    }

    public int getCsjDayinfoad() {
        return csjDayinfoad;
    }

    public void setCsjDayinfoad(int csjDayinfoad) {
        this.csjDayinfoad = csjDayinfoad;
    }

    public int getCsjDayinterstitial() {
        return csjDayinterstitial;
    }

    public void setCsjDayinterstitial(int csjDayinterstitial) {
        this.csjDayinterstitial = csjDayinterstitial;
    }

    public double getKsDayEcpm() {
        return ksDayEcpm;
    }

    public void setKsDayEcpm(double ksDayEcpm) {
        this.ksDayEcpm = ksDayEcpm;
    }

    public int getKsDayFullVideo() {
        return ksDayFullVideo;
    }

    public void setKsDayFullVideo(int ksDayFullVideo) {
        this.ksDayFullVideo = ksDayFullVideo;
    }

    public int getKsDayVideo() {
        return ksDayVideo;
    }

    public void setKsDayVideo(int ksDayVideo) {
        this.ksDayVideo = ksDayVideo;
    }

    public int getKsDaybanner() {
        return ksDaybanner;
    }

    public void setKsDaybanner(int ksDaybanner) {
        this.ksDaybanner = ksDaybanner;
    }

    public int getKsDayinfoad() {
        return ksDayinfoad;
    }

    public void setKsDayinfoad(int ksDayinfoad) {
        this.ksDayinfoad = ksDayinfoad;
    }

    public int getKsDayinterstitial() {
        return ksDayinterstitial;
    }

    public void setKsDayinterstitial(int ksDayinterstitial) {
        this.ksDayinterstitial = ksDayinterstitial;
    }

    public double getOneProductDayEcpm() {
        return oneProductDayEcpm;
    }

    public void setOneProductDayEcpm(double oneProductDayEcpm) {
        this.oneProductDayEcpm = oneProductDayEcpm;
    }

    public int getOneProductDayFullVideo() {
        return oneProductDayFullVideo;
    }

    public void setOneProductDayFullVideo(int oneProductDayFullVideo) {
        this.oneProductDayFullVideo = oneProductDayFullVideo;
    }

    public int getOneProductDayVideo() {
        return oneProductDayVideo;
    }

    public void setOneProductDayVideo(int oneProductDayVideo) {
        this.oneProductDayVideo = oneProductDayVideo;
    }

    public int getOneProductDaybanner() {
        return oneProductDaybanner;
    }

    public void setOneProductDaybanner(int oneProductDaybanner) {
        this.oneProductDaybanner = oneProductDaybanner;
    }

    public int getOneProductDayinfoad() {
        return oneProductDayinfoad;
    }

    public void setOneProductDayinfoad(int oneProductDayinfoad) {
        this.oneProductDayinfoad = oneProductDayinfoad;
    }

    public int getOneProductDayinterstitial() {
        return oneProductDayinterstitial;
    }

    public void setOneProductDayinterstitial(int oneProductDayinterstitial) {
        this.oneProductDayinterstitial = oneProductDayinterstitial;
    }

    public double getOneProductLifeEcpm() {
        return oneProductLifeEcpm;
    }

    public void setOneProductLifeEcpm(double oneProductLifeEcpm) {
        this.oneProductLifeEcpm = oneProductLifeEcpm;
    }

    public int getOneProductLifeFullVideo() {
        return oneProductLifeFullVideo;
    }

    public void setOneProductLifeFullVideo(int oneProductLifeFullVideo) {
        this.oneProductLifeFullVideo = oneProductLifeFullVideo;
    }

    public int getOneProductLifeVideo() {
        return oneProductLifeVideo;
    }

    public void setOneProductLifeVideo(int oneProductLifeVideo) {
        this.oneProductLifeVideo = oneProductLifeVideo;
    }

    public int getOneProductLifebanner() {
        return oneProductLifebanner;
    }

    public void setOneProductLifebanner(int oneProductLifebanner) {
        this.oneProductLifebanner = oneProductLifebanner;
    }

    public int getOneProductLifeinfoad() {
        return oneProductLifeinfoad;
    }

    public void setOneProductLifeinfoad(int oneProductLifeinfoad) {
        this.oneProductLifeinfoad = oneProductLifeinfoad;
    }

    public int getOneProductLifeinterstitial() {
        return oneProductLifeinterstitial;
    }

    public void setOneProductLifeinterstitial(int oneProductLifeinterstitial) {
        this.oneProductLifeinterstitial = oneProductLifeinterstitial;
    }

    public double getPlatformDayEcpm() {
        return platformDayEcpm;
    }

    public void setPlatformDayEcpm(double platformDayEcpm) {
        this.platformDayEcpm = platformDayEcpm;
    }

    public int getPlatformDayFullVideo() {
        return platformDayFullVideo;
    }

    public void setPlatformDayFullVideo(int platformDayFullVideo) {
        this.platformDayFullVideo = platformDayFullVideo;
    }

    public int getPlatformDayVideo() {
        return platformDayVideo;
    }

    public void setPlatformDayVideo(int platformDayVideo) {
        this.platformDayVideo = platformDayVideo;
    }

    public int getPlatformDaybanner() {
        return platformDaybanner;
    }

    public void setPlatformDaybanner(int platformDaybanner) {
        this.platformDaybanner = platformDaybanner;
    }

    public int getPlatformDayinfoad() {
        return platformDayinfoad;
    }

    public void setPlatformDayinfoad(int platformDayinfoad) {
        this.platformDayinfoad = platformDayinfoad;
    }

    public int getPlatformDayinterstitial() {
        return platformDayinterstitial;
    }

    public void setPlatformDayinterstitial(int platformDayinterstitial) {
        this.platformDayinterstitial = platformDayinterstitial;
    }

    public double getPlatformLifeEcpm() {
        return platformLifeEcpm;
    }

    public void setPlatformLifeEcpm(double platformLifeEcpm) {
        this.platformLifeEcpm = platformLifeEcpm;
    }

    public int getPlatformLifeFullVideo() {
        return platformLifeFullVideo;
    }

    public void setPlatformLifeFullVideo(int platformLifeFullVideo) {
        this.platformLifeFullVideo = platformLifeFullVideo;
    }

    public int getPlatformLifeVideo() {
        return platformLifeVideo;
    }

    public void setPlatformLifeVideo(int platformLifeVideo) {
        this.platformLifeVideo = platformLifeVideo;
    }

    public int getPlatformLifebanner() {
        return platformLifebanner;
    }

    public void setPlatformLifebanner(int platformLifebanner) {
        this.platformLifebanner = platformLifebanner;
    }

    public int getPlatformLifeinfoad() {
        return platformLifeinfoad;
    }

    public void setPlatformLifeinfoad(int platformLifeinfoad) {
        this.platformLifeinfoad = platformLifeinfoad;
    }

    public int getPlatformLifeinterstitial() {
        return platformLifeinterstitial;
    }

    public void setPlatformLifeinterstitial(int platformLifeinterstitial) {
        this.platformLifeinterstitial = platformLifeinterstitial;
    }

    public double getYlhDayEcpm() {
        return ylhDayEcpm;
    }

    public void setYlhDayEcpm(double ylhDayEcpm) {
        this.ylhDayEcpm = ylhDayEcpm;
    }

    public int getYlhDayFullVideo() {
        return ylhDayFullVideo;
    }

    public void setYlhDayFullVideo(int ylhDayFullVideo) {
        this.ylhDayFullVideo = ylhDayFullVideo;
    }

    public int getYlhDayVideo() {
        return ylhDayVideo;
    }

    public void setYlhDayVideo(int ylhDayVideo) {
        this.ylhDayVideo = ylhDayVideo;
    }

    public int getYlhDaybanner() {
        return ylhDaybanner;
    }

    public void setYlhDaybanner(int ylhDaybanner) {
        this.ylhDaybanner = ylhDaybanner;
    }

    public int getYlhDayinfoad() {
        return ylhDayinfoad;
    }

    public void setYlhDayinfoad(int ylhDayinfoad) {
        this.ylhDayinfoad = ylhDayinfoad;
    }

    public int getYlhDayinterstitial() {
        return ylhDayinterstitial;
    }

    public void setYlhDayinterstitial(int ylhDayinterstitial) {
        this.ylhDayinterstitial = ylhDayinterstitial;
    }
}
