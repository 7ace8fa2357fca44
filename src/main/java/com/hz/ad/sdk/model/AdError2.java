/*
 * Models an ad SDK error as a code and message, plus an optional code and message from the
 * underlying network. Common errors are prebuilt as public static instances. fromCode maps a code
 * string back to one of them, or builds a new error for a code it does not know. Setters let
 * callers overwrite any field after creation, and describe renders all four fields into one
 * log-style line.
 */
package com.hz.ad.sdk.model;

public class AdError2 {

    private String errorCode;
    private String errorMsg;
    protected String platformCode;
    protected String platformMsg;

    /**
     * These instances get empty platform fields, while the two-argument constructor leaves them
     * null. The fields are not final, and fromCode reads them at call time, so reassigning one
     * changes what fromCode returns.
     */
    public static AdError2 AD_OBJECT_INVALID = new AdError2("10001", "ad object is invalid", "", "");
    public static AdError2 AD_LOAD_TIMEOUT = new AdError2("10002", "ad load timeout", "", "");
    public static AdError2 ACTIVITY_INVALID = new AdError2("10002", "activity is invalid", "", "");
    public static AdError2 AD_NOT_LOADED = new AdError2("10003", "ad not loaded", "", "");
    public static AdError2 AD_LIST_EMPTY = new AdError2("10004", "ad list is null or empty", "", "");

    //网络错误
    public static AdError2 NETWORK_ERROR = new AdError2("2001", "网络相关错误", "", "");
    //------------------------------------- 语音相关错误 -----------------------------
    //未识别到语音
    public static AdError2 SPEECH_NOT_RECOGNIZED = new AdError2("7001", "用户朗读时未识别到声音", "", "");
    //口令不正确
    public static AdError2 SPEECH_PASSWORD_INVALID = new AdError2("9001", "用户朗读成功，但口令不正确", "", "");
    //------------------------------------- 语音相关结束 -----------------------------
    //数据异常
    public static AdError2 DATA_EXCEPTION = new AdError2("50001", "数据异常", "", "");

    public static AdError2 DISPLAY_LOAD_MISMATCH = new AdError2("20001", "展示次数和加载次数不匹配", "", "");

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setPlatformMsg(String platformMsg) {
        this.platformMsg = platformMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Leaves platformCode and platformMsg null, and describe prints them as the text null.
     */
    public AdError2(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public AdError2(String errorCode, String errorMsg, String platformCode, String platformMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    /**
     * Only 2001, 50001, 7001, 9001 and 20001 map to prebuilt instances. For these the shared
     * instance itself is returned, so setters called on the result affect every later caller. Any
     * other code, including 10001 to 10004, gets a new error with an empty message. A null code
     * throws NullPointerException from the string switch.
     */
    public static AdError2 fromCode(String code) {
        AdError2 adError2;
        switch (code) {
            case "2001":
                adError2 = NETWORK_ERROR;
                break;
            case "50001":
                adError2 = DATA_EXCEPTION;
                break;
            case "7001":
                adError2 = SPEECH_NOT_RECOGNIZED;
                break;
            case "9001":
                adError2 = SPEECH_PASSWORD_INVALID;
                break;
            case "20001":
                adError2 = DISPLAY_LOAD_MISMATCH;
                break;
            default:
                adError2 = new AdError2(code, "");
                break;
        }
        return adError2;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    /**
     * The bracketed parts are joined with no separator; for example fromCode("123") gives code:[
     * 123 ]desc:[  ]platformCode:[ null ]platformMSG:[ null ].
     */
    public String describe() {
        return "code:[ " + this.errorCode + " ]" +
                "desc:[ " + this.errorMsg + " ]" + "platformCode:[ " + this.platformCode + " ]" +
                "platformMSG:[ " + this.platformMsg + " ]";
    }

}
