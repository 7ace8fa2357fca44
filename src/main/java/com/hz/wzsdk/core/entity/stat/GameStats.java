package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;

/**
 * Server data bean (Gson): GameStats.
 */
public class GameStats implements Serializable {
    private String adId;
    private String errorMsg;
    private String loc;
    private String opt;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
