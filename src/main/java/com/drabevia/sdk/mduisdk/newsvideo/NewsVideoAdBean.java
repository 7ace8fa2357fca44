/*
 * Holds one news video ad item as plain mutable fields: name and description, three price strings,
 * watch time and read counts, two int status flags and interstitial settings, each reached through
 * a getter and setter. Two methods normalize what the setters stored. applyPriceRules fills blank
 * end and other prices from the price, and applyRateRules clamps the interstitial rate. Neither
 * runs on its own, so both belong after the last setter call; a later setPrice, for instance,
 * leaves an already filled endPrice at the old value.
 */
package com.drabevia.sdk.mduisdk.newsvideo;

public class NewsVideoAdBean {
    private int newsId; //新闻id
    private String description;//文本描述
    private String price;//价格
    private String endPrice;//结束价格
    private String otherPrice;//其他价格
    private int keeptime;//观看时长
    private int readNum;//阅读数量
    private int isAfterRead;//是否已阅读
    private int isDone;//是否完成
    private String name;//新闻标题
    private int interstitialRate;//插屏广告展示频率
    private int interstitialIndexShow;//插屏广告展示位置

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setInterstitialRate(int interstitialRate) {
        this.interstitialRate = interstitialRate;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }

    public void setInterstitialIndexShow(int interstitialIndexShow) {
        this.interstitialIndexShow = interstitialIndexShow;
    }

    /**
     * Returns the stored int as is, not a boolean, so a stored 2 comes back as 2; isDone behaves
     * the same way.
     */
    public int isAfterRead() {
        return isAfterRead;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getKeeptime() {
        return keeptime;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public int isDone() {
        return isDone;
    }

    public String getPrice() {
        return price;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getInterstitialRate() {
        return interstitialRate;
    }

    public void setIsAfterRead(int isAfterRead) {
        this.isAfterRead = isAfterRead;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getName() {
        return name;
    }

    public int getInterstitialIndexShow() {
        return interstitialIndexShow;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public int getReadNum() {
        return readNum;
    }

    /** A missing end or other price is the price itself. */
    public void applyPriceRules() {
        // Empty and null count alike as missing. With price "9.9" and endPrice "", the end price
        // becomes "9.9"; a null price leaves it null.
        if (endPrice == null || endPrice.isEmpty()) {
            endPrice = price;
        }
        // Checked separately from endPrice, so a set end price does not stop a blank other price
        // from copying price.
        if (otherPrice == null || otherPrice.isEmpty()) {
            otherPrice = price;
        }
    }

    /** The interstitial rate is a percentage: kept within 0..100. */
    public void applyRateRules() {
        // Applies the upper bound first, then the lower: 150 becomes 100, -5 becomes 0 and 40
        // stays 40. setInterstitialRate stores any value, so this has to run before the rate can
        // be read as a percentage.
        interstitialRate = Math.max(0, Math.min(100, interstitialRate));
    }

    @Override
    public String toString() {
        return "NewsVideoAdBean{" +
                "id=" + newsId  +
                ", description='" + description + '\'' +
                ", price='" + price + '\'' +
                ", end_price='" + endPrice + '\'' +
                ", other_price='" + otherPrice + '\'' +
                ", keeptime=" + keeptime +
                ", read_num=" + readNum +
                ", is_after_read=" + isAfterRead +
                ", is_done=" + isDone +
                ", name='" + name + '\'' +
                ", interstitial_rate=" + interstitialRate +
                ", interstitial_index_show=" + interstitialIndexShow +
                '}';
    }
}
