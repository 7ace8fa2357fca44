/*
 * Stand-in for the TopOn ad SDK (AdError): no ad network. It loads at once, shows a plain
 * placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.anythink.core.api;


public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static AdError noFill() {
        return new AdError(String.valueOf(standin.ads.AdStandIn.NO_FILL), standin.ads.AdStandIn.NO_FILL_MSG);
    }

    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getPlatformCode() { return code; }
    public String getPlatformMSG() { return desc; }
    public String getPlatformMsg() { return desc; }
    public String getErrorCode() { return code; }
    public String getErrorMsg() { return desc; }
    public String getMessage() { return desc; }
    public String getFullErrorInfo() { return code + ":" + desc; }
}
