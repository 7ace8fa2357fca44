package com.talbenia.kankanzhuan.entity.entry;

/**
 * One banner entry of the server's banner list; type 4 is the search banner.
 */
public class BannerTaskList {

    private int type;
    private int onLineSum;
    private String h5Link;
    private String bannerId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnLineSum() {
        return onLineSum;
    }

    public void setOnLineSum(int onLineSum) {
        this.onLineSum = onLineSum;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
}
