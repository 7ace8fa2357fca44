package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;

/**
 * Server data bean (Gson): AppPutStat.
 */
public class AppPutStat implements Serializable {
    private int count;
    private String errorMsg;
    private String loc;
    private String opt;
    private String targetAppId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getTargetAppId() {
        return targetAppId;
    }

    public void setTargetAppId(String targetAppId) {
        this.targetAppId = targetAppId;
    }
}
