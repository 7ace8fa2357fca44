package com.drabevia.sdk.mduisdk.bean;

/**
 * A CPA task as the task page hands it over (the query of its "capItemClick" link): the app to try
 * (name, package, download link, kind), for how long, and its prices.
 */
public class CpaTaskBean {

    private String activities;
    private String name;
    private int isUpdateInstall;
    private int duration;
    private int signDuration;
    private String price;
    private double uprice;
    private String time;
    private String exdw;
    private String downloadType;
    private double usignPriceTotal;
    private String signPriceTotalExdw;
    private double upriceAll;
    private int downloaded;
    private double exchange;
    private String priceAllExdw;
    private String from;
    private String id;
    private String description;
    private String logo;
    private String downloadLink;
    private String size;
    private String packageName;
    private String type;
    private String priceDeep;
    private String guideImg;
    private String buttonName;
    private int isAutoDownload;

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIsUpdateInstall(int isUpdateInstall) {
        this.isUpdateInstall = isUpdateInstall;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setSignDuration(int signDuration) {
        this.signDuration = signDuration;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUprice(double uprice) {
        this.uprice = uprice;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public void setUsignPriceTotal(double usignPriceTotal) {
        this.usignPriceTotal = usignPriceTotal;
    }

    public void setSignPriceTotalExdw(String signPriceTotalExdw) {
        this.signPriceTotalExdw = signPriceTotalExdw;
    }

    public void setUpriceAll(double upriceAll) {
        this.upriceAll = upriceAll;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public void setExchange(double exchange) {
        this.exchange = exchange;
    }

    public void setPriceAllExdw(String priceAllExdw) {
        this.priceAllExdw = priceAllExdw;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setPriceDeep(String priceDeep) {
        this.priceDeep = priceDeep;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setIsAutoDownload(int isAutoDownload) {
        this.isAutoDownload = isAutoDownload;
    }

    @Override
    public String toString() {
        return "CpaTaskBean{id=" + id + ", name=" + name + ", type=" + type + ", packageName=" + packageName
                + ", duration=" + duration + ", price=" + price + "}";
    }
}
