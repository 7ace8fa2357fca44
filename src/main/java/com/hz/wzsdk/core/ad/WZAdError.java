package com.hz.wzsdk.core.ad;

import java.io.Serializable;

/**
 * 广告错误: an ad's error code and message, with the ad network's own code and message when it
 * gave them.
 */
public class WZAdError implements Serializable {

    public static final WZAdError VOICE_AD_NETWORK_ERROR = new WZAdError("10001", "voice ad network error");
    public static final WZAdError AD_LOAD_TIMEOUT = new WZAdError("10002", "ad load timeout");

    public WZAdError() {
    }

    public WZAdError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public WZAdError(String errorCode, String errorMsg, String platformCode, String platformMSG) {
        this(errorCode, errorMsg);
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    private String errorCode;
    private String errorMsg;
    private String platformCode;
    private String platformMSG;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public void setPlatformMSG(String platformMSG) {
        this.platformMSG = platformMSG;
    }
}
