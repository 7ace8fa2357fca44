package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * What a risk rule restricts once it hits: ad caps, eCPM limits, ad firms and the app nodes, dialogs
 * and entrances to hide (from the risk config, risk_config.json or the server).
 */
public class RiskItemBean {
    private Ad ad;
    private Energize energize;
    private List<String> dialog;
    private List<String> lockScreen;
    private List<String> withdraw;
    private List<String> function;
    private Integer changeIcon;
    private Arg1 arg1;

    public Arg1 getArg1() {
        return arg1;
    }

    /**
     * The install check's thresholds: apps installed (or updated) within the given months, the
     * earliest of them within the given days.
     */
    public static class Arg1 {
        private int installdayMonth;
        private int installdayTime;
        private int updatedayMonth;
        private int updatedayTime;

        public int getInstalldayMonth() {
            return installdayMonth;
        }

        public int getInstalldayTime() {
            return installdayTime;
        }

        public int getUpdatedayMonth() {
            return updatedayMonth;
        }

        public int getUpdatedayTime() {
            return updatedayTime;
        }
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public Energize getEnergize() {
        return energize;
    }

    public void setEnergize(Energize energize) {
        this.energize = energize;
    }

    public List<String> getDialog() {
        return dialog;
    }

    public void setDialog(List<String> dialog) {
        this.dialog = dialog;
    }

    public List<String> getLockScreen() {
        return lockScreen;
    }

    public void setLockScreen(List<String> lockScreen) {
        this.lockScreen = lockScreen;
    }

    public List<String> getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(List<String> withdraw) {
        this.withdraw = withdraw;
    }

    public List<String> getFunction() {
        return function;
    }

    public void setFunction(List<String> function) {
        this.function = function;
    }

    public Integer getChangeIcon() {
        return changeIcon;
    }

    public void setChangeIcon(Integer changeIcon) {
        this.changeIcon = changeIcon;
    }


    public static class Ad {
        private List<String> appIn;
        private List<String> appOut;
        private List<String> screen;
        private List<String> adItem;
        private List<String> limitAdFirms;
        private int limitPriority;
        private EcpmLimit ecpmLimit;
        private AdnEcpmLimit adnEcpmLimit;
        private PlatformDayLimit platformDayLimit;
        private PlatformLifeLimit platformLifeLimit;
        private OneProductDayLimit oneProductDayLimit;
        private OneProductLifeLimit oneProductLifeLimit;
        private BdDayLimit bdDayLimit;
        private YlhDayLimit ylhDayLimit;
        private CsjDayLimit csjDayLimit;
        private KsDayLimit ksDayLimit;

        public List<String> getAppIn() {
            return appIn;
        }

        public void setAppIn(List<String> appIn) {
            this.appIn = appIn;
        }

        public List<String> getAppOut() {
            return appOut;
        }

        public void setAppOut(List<String> appOut) {
            this.appOut = appOut;
        }

        public List<String> getScreen() {
            return screen;
        }

        public void setScreen(List<String> screen) {
            this.screen = screen;
        }

        public List<String> getAdItem() {
            return adItem;
        }

        public void setAdItem(List<String> adItem) {
            this.adItem = adItem;
        }

        public List<String> getLimitAdFirms() {
            return limitAdFirms;
        }

        public void setLimitAdFirms(List<String> limitAdFirms) {
            this.limitAdFirms = limitAdFirms;
        }

        public int getLimitPriority() {
            return limitPriority;
        }

        public void setLimitPriority(int limitPriority) {
            this.limitPriority = limitPriority;
        }

        public EcpmLimit getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(EcpmLimit ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public AdnEcpmLimit getAdnEcpmLimit() {
            return adnEcpmLimit;
        }

        public void setAdnEcpmLimit(AdnEcpmLimit adnEcpmLimit) {
            this.adnEcpmLimit = adnEcpmLimit;
        }

        public PlatformDayLimit getPlatformDayLimit() {
            return platformDayLimit;
        }

        public void setPlatformDayLimit(PlatformDayLimit platformDayLimit) {
            this.platformDayLimit = platformDayLimit;
        }

        public PlatformLifeLimit getPlatformLifeLimit() {
            return platformLifeLimit;
        }

        public void setPlatformLifeLimit(PlatformLifeLimit platformLifeLimit) {
            this.platformLifeLimit = platformLifeLimit;
        }

        public OneProductDayLimit getOneProductDayLimit() {
            return oneProductDayLimit;
        }

        public void setOneProductDayLimit(OneProductDayLimit oneProductDayLimit) {
            this.oneProductDayLimit = oneProductDayLimit;
        }

        public OneProductLifeLimit getOneProductLifeLimit() {
            return oneProductLifeLimit;
        }

        public void setOneProductLifeLimit(OneProductLifeLimit oneProductLifeLimit) {
            this.oneProductLifeLimit = oneProductLifeLimit;
        }

        public BdDayLimit getBdDayLimit() {
            return bdDayLimit;
        }

        public void setBdDayLimit(BdDayLimit bdDayLimit) {
            this.bdDayLimit = bdDayLimit;
        }

        public YlhDayLimit getYlhDayLimit() {
            return ylhDayLimit;
        }

        public void setYlhDayLimit(YlhDayLimit ylhDayLimit) {
            this.ylhDayLimit = ylhDayLimit;
        }

        public CsjDayLimit getCsjDayLimit() {
            return csjDayLimit;
        }

        public void setCsjDayLimit(CsjDayLimit csjDayLimit) {
            this.csjDayLimit = csjDayLimit;
        }

        public KsDayLimit getKsDayLimit() {
            return ksDayLimit;
        }

        public void setKsDayLimit(KsDayLimit ksDayLimit) {
            this.ksDayLimit = ksDayLimit;
        }

    }

    public static class Energize {
        private List<String> appNode;
        private List<String> entrance;
        private List<String> taskCondition;

        public List<String> getAppNode() {
            return appNode;
        }

        public void setAppNode(List<String> appNode) {
            this.appNode = appNode;
        }

        public List<String> getEntrance() {
            return entrance;
        }

        public void setEntrance(List<String> entrance) {
            this.entrance = entrance;
        }

        public List<String> getTaskCondition() {
            return taskCondition;
        }

        public void setTaskCondition(List<String> taskCondition) {
            this.taskCondition = taskCondition;
        }

    }

    public static class EcpmLimit {
        private double platformDayEcpm;
        private double platformLifeEcpm;
        private double oneProductDayEcpm;
        private double oneProductLifeEcpm;

        public double getPlatformDayEcpm() {
            return platformDayEcpm;
        }

        public void setPlatformDayEcpm(double platformDayEcpm) {
            this.platformDayEcpm = platformDayEcpm;
        }

        public double getPlatformLifeEcpm() {
            return platformLifeEcpm;
        }

        public void setPlatformLifeEcpm(double platformLifeEcpm) {
            this.platformLifeEcpm = platformLifeEcpm;
        }

        public double getOneProductDayEcpm() {
            return oneProductDayEcpm;
        }

        public void setOneProductDayEcpm(double oneProductDayEcpm) {
            this.oneProductDayEcpm = oneProductDayEcpm;
        }

        public double getOneProductLifeEcpm() {
            return oneProductLifeEcpm;
        }

        public void setOneProductLifeEcpm(double oneProductLifeEcpm) {
            this.oneProductLifeEcpm = oneProductLifeEcpm;
        }

    }

    public static class AdnEcpmLimit {
        private double bdDayEcpm;
        private double ylhDayEcpm;
        private double csjDayEcpm;
        private double ksDayEcpm;

        public double getBdDayEcpm() {
            return bdDayEcpm;
        }

        public void setBdDayEcpm(double bdDayEcpm) {
            this.bdDayEcpm = bdDayEcpm;
        }

        public double getYlhDayEcpm() {
            return ylhDayEcpm;
        }

        public void setYlhDayEcpm(double ylhDayEcpm) {
            this.ylhDayEcpm = ylhDayEcpm;
        }

        public double getCsjDayEcpm() {
            return csjDayEcpm;
        }

        public void setCsjDayEcpm(double csjDayEcpm) {
            this.csjDayEcpm = csjDayEcpm;
        }

        public double getKsDayEcpm() {
            return ksDayEcpm;
        }

        public void setKsDayEcpm(double ksDayEcpm) {
            this.ksDayEcpm = ksDayEcpm;
        }

    }

    public static class PlatformDayLimit {
        private int platformDayVideo;
        private int platformDayFullVideo;
        private int platformDayinfoad;
        private int platformDaybanner;
        private int platformDayinterstitial;

        public int getPlatformDayVideo() {
            return platformDayVideo;
        }

        public void setPlatformDayVideo(int platformDayVideo) {
            this.platformDayVideo = platformDayVideo;
        }

        public int getPlatformDayFullVideo() {
            return platformDayFullVideo;
        }

        public void setPlatformDayFullVideo(int platformDayFullVideo) {
            this.platformDayFullVideo = platformDayFullVideo;
        }

        public int getPlatformDayinfoad() {
            return platformDayinfoad;
        }

        public void setPlatformDayinfoad(int platformDayinfoad) {
            this.platformDayinfoad = platformDayinfoad;
        }

        public int getPlatformDaybanner() {
            return platformDaybanner;
        }

        public void setPlatformDaybanner(int platformDaybanner) {
            this.platformDaybanner = platformDaybanner;
        }

        public int getPlatformDayinterstitial() {
            return platformDayinterstitial;
        }

        public void setPlatformDayinterstitial(int platformDayinterstitial) {
            this.platformDayinterstitial = platformDayinterstitial;
        }

    }

    public static class PlatformLifeLimit {
        private int platformLifeVideo;
        private int platformLifeFullVideo;
        private int platformLifeinfoad;
        private int platformLifebanner;
        private int platformLifeinterstitial;

        public int getPlatformLifeVideo() {
            return platformLifeVideo;
        }

        public void setPlatformLifeVideo(int platformLifeVideo) {
            this.platformLifeVideo = platformLifeVideo;
        }

        public int getPlatformLifeFullVideo() {
            return platformLifeFullVideo;
        }

        public void setPlatformLifeFullVideo(int platformLifeFullVideo) {
            this.platformLifeFullVideo = platformLifeFullVideo;
        }

        public int getPlatformLifeinfoad() {
            return platformLifeinfoad;
        }

        public void setPlatformLifeinfoad(int platformLifeinfoad) {
            this.platformLifeinfoad = platformLifeinfoad;
        }

        public int getPlatformLifebanner() {
            return platformLifebanner;
        }

        public void setPlatformLifebanner(int platformLifebanner) {
            this.platformLifebanner = platformLifebanner;
        }

        public int getPlatformLifeinterstitial() {
            return platformLifeinterstitial;
        }

        public void setPlatformLifeinterstitial(int platformLifeinterstitial) {
            this.platformLifeinterstitial = platformLifeinterstitial;
        }

    }

    public static class OneProductDayLimit {
        private int oneProductDayVideo;
        private int oneProductDayFullVideo;
        private int oneProductDayinfoad;
        private int oneProductDaybanner;
        private int oneProductDayinterstitial;

        public int getOneProductDayVideo() {
            return oneProductDayVideo;
        }

        public void setOneProductDayVideo(int oneProductDayVideo) {
            this.oneProductDayVideo = oneProductDayVideo;
        }

        public int getOneProductDayFullVideo() {
            return oneProductDayFullVideo;
        }

        public void setOneProductDayFullVideo(int oneProductDayFullVideo) {
            this.oneProductDayFullVideo = oneProductDayFullVideo;
        }

        public int getOneProductDayinfoad() {
            return oneProductDayinfoad;
        }

        public void setOneProductDayinfoad(int oneProductDayinfoad) {
            this.oneProductDayinfoad = oneProductDayinfoad;
        }

        public int getOneProductDaybanner() {
            return oneProductDaybanner;
        }

        public void setOneProductDaybanner(int oneProductDaybanner) {
            this.oneProductDaybanner = oneProductDaybanner;
        }

        public int getOneProductDayinterstitial() {
            return oneProductDayinterstitial;
        }

        public void setOneProductDayinterstitial(int oneProductDayinterstitial) {
            this.oneProductDayinterstitial = oneProductDayinterstitial;
        }

    }

    public static class OneProductLifeLimit {
        private int oneProductLifeVideo;
        private int oneProductLifeFullVideo;
        private int oneProductLifeinfoad;
        private int oneProductLifebanner;
        private int oneProductLifeinterstitial;

        public int getOneProductLifeVideo() {
            return oneProductLifeVideo;
        }

        public void setOneProductLifeVideo(int oneProductLifeVideo) {
            this.oneProductLifeVideo = oneProductLifeVideo;
        }

        public int getOneProductLifeFullVideo() {
            return oneProductLifeFullVideo;
        }

        public void setOneProductLifeFullVideo(int oneProductLifeFullVideo) {
            this.oneProductLifeFullVideo = oneProductLifeFullVideo;
        }

        public int getOneProductLifeinfoad() {
            return oneProductLifeinfoad;
        }

        public void setOneProductLifeinfoad(int oneProductLifeinfoad) {
            this.oneProductLifeinfoad = oneProductLifeinfoad;
        }

        public int getOneProductLifebanner() {
            return oneProductLifebanner;
        }

        public void setOneProductLifebanner(int oneProductLifebanner) {
            this.oneProductLifebanner = oneProductLifebanner;
        }

        public int getOneProductLifeinterstitial() {
            return oneProductLifeinterstitial;
        }

        public void setOneProductLifeinterstitial(int oneProductLifeinterstitial) {
            this.oneProductLifeinterstitial = oneProductLifeinterstitial;
        }

    }

    public static class BdDayLimit {
        private int bdDayVideo;
        private int bdDayFullVideo;
        private int bdDayinfoad;
        private int bdDaybanner;
        private int bdDayinterstitial;

        public int getBdDayVideo() {
            return bdDayVideo;
        }

        public void setBdDayVideo(int bdDayVideo) {
            this.bdDayVideo = bdDayVideo;
        }

        public int getBdDayFullVideo() {
            return bdDayFullVideo;
        }

        public void setBdDayFullVideo(int bdDayFullVideo) {
            this.bdDayFullVideo = bdDayFullVideo;
        }

        public int getBdDayinfoad() {
            return bdDayinfoad;
        }

        public void setBdDayinfoad(int bdDayinfoad) {
            this.bdDayinfoad = bdDayinfoad;
        }

        public int getBdDaybanner() {
            return bdDaybanner;
        }

        public void setBdDaybanner(int bdDaybanner) {
            this.bdDaybanner = bdDaybanner;
        }

        public int getBdDayinterstitial() {
            return bdDayinterstitial;
        }

        public void setBdDayinterstitial(int bdDayinterstitial) {
            this.bdDayinterstitial = bdDayinterstitial;
        }

    }

    public static class YlhDayLimit {
        private int ylhDayVideo;
        private int ylhDayFullVideo;
        private int ylhDayinfoad;
        private int ylhDaybanner;
        private int ylhDayinterstitial;

        public int getYlhDayVideo() {
            return ylhDayVideo;
        }

        public void setYlhDayVideo(int ylhDayVideo) {
            this.ylhDayVideo = ylhDayVideo;
        }

        public int getYlhDayFullVideo() {
            return ylhDayFullVideo;
        }

        public void setYlhDayFullVideo(int ylhDayFullVideo) {
            this.ylhDayFullVideo = ylhDayFullVideo;
        }

        public int getYlhDayinfoad() {
            return ylhDayinfoad;
        }

        public void setYlhDayinfoad(int ylhDayinfoad) {
            this.ylhDayinfoad = ylhDayinfoad;
        }

        public int getYlhDaybanner() {
            return ylhDaybanner;
        }

        public void setYlhDaybanner(int ylhDaybanner) {
            this.ylhDaybanner = ylhDaybanner;
        }

        public int getYlhDayinterstitial() {
            return ylhDayinterstitial;
        }

        public void setYlhDayinterstitial(int ylhDayinterstitial) {
            this.ylhDayinterstitial = ylhDayinterstitial;
        }

    }

    public static class CsjDayLimit {
        private int csjDayVideo;
        private int csjDayFullVideo;
        private int csjDayinfoad;
        private int csjDaybanner;
        private int csjDayinterstitial;

        public int getCsjDayVideo() {
            return csjDayVideo;
        }

        public void setCsjDayVideo(int csjDayVideo) {
            this.csjDayVideo = csjDayVideo;
        }

        public int getCsjDayFullVideo() {
            return csjDayFullVideo;
        }

        public void setCsjDayFullVideo(int csjDayFullVideo) {
            this.csjDayFullVideo = csjDayFullVideo;
        }

        public int getCsjDayinfoad() {
            return csjDayinfoad;
        }

        public void setCsjDayinfoad(int csjDayinfoad) {
            this.csjDayinfoad = csjDayinfoad;
        }

        public int getCsjDaybanner() {
            return csjDaybanner;
        }

        public void setCsjDaybanner(int csjDaybanner) {
            this.csjDaybanner = csjDaybanner;
        }

        public int getCsjDayinterstitial() {
            return csjDayinterstitial;
        }

        public void setCsjDayinterstitial(int csjDayinterstitial) {
            this.csjDayinterstitial = csjDayinterstitial;
        }

    }

    public static class KsDayLimit {
        private int ksDayVideo;
        private int ksDayFullVideo;
        private int ksDayinfoad;
        private int ksDaybanner;
        private int ksDayinterstitial;

        public int getKsDayVideo() {
            return ksDayVideo;
        }

        public void setKsDayVideo(int ksDayVideo) {
            this.ksDayVideo = ksDayVideo;
        }

        public int getKsDayFullVideo() {
            return ksDayFullVideo;
        }

        public void setKsDayFullVideo(int ksDayFullVideo) {
            this.ksDayFullVideo = ksDayFullVideo;
        }

        public int getKsDayinfoad() {
            return ksDayinfoad;
        }

        public void setKsDayinfoad(int ksDayinfoad) {
            this.ksDayinfoad = ksDayinfoad;
        }

        public int getKsDaybanner() {
            return ksDaybanner;
        }

        public void setKsDaybanner(int ksDaybanner) {
            this.ksDaybanner = ksDaybanner;
        }

        public int getKsDayinterstitial() {
            return ksDayinterstitial;
        }

        public void setKsDayinterstitial(int ksDayinterstitial) {
            this.ksDayinterstitial = ksDayinterstitial;
        }

    }
}
