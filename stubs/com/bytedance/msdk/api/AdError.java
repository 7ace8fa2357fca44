/*
 * Stand-in for the GroMore mediation SDK (AdError): no ad network. It loads at once, shows a
 * plain placeholder (standin.ads.AdStandIn) and reports show, click and close.
 */
package com.bytedance.msdk.api;


public class AdError {
    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = code;
        this.thirdSdkErrorMessage = message;
    }

    static AdError noFill() {
        return new AdError(standin.ads.AdStandIn.NO_FILL, standin.ads.AdStandIn.NO_FILL_MSG);
    }

    public static AdError noFillError() {
        return noFill();
    }
}
