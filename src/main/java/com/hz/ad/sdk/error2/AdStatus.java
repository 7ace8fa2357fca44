/*
 * Holds an ad status as a code and message plus an optional platform code and message, with shared
 * instances for known failures. fromCode maps a code string to one of these instances or builds a
 * new one, and describe joins all four fields into one log string.
 */
package com.hz.ad.sdk.error2;

public class AdStatus {
    /**
     * Left null by the two-argument constructor and set to empty strings by the predefined
     * statuses.
     */
    protected String platformCode;

    protected String platformMsg;

    /**
     * 广告对象invalid。
     */
    public static AdStatus AD_OBJECT_INVALID = new AdStatus("10001",
            "ad object is invalid", "", "");

    /**
     * 广告加载超时
     */
    public static AdStatus AD_LOAD_TIMEOUT = new AdStatus("10002",
            "ad load timeout", "", "");

    /**
     * Uses the same code string as AD_LOAD_TIMEOUT, so the code alone does not tell these two
     * statuses apart.
     */
    public static AdStatus ACTIVITY_INVALID = new AdStatus("10002",
            "activity is invalid", "", "");

    /**
     * 广告未加载。
     */
    public static AdStatus AD_NOT_LOADED = new AdStatus("10003",
            "ad not loaded", "", "");

    /**
     * 广告列表为空
     */
    public static AdStatus AD_LIST_EMPTY = new AdStatus("10004",
            "ad list is null or empty", "", "");

    /**
     * 网络相关错误
     */
    public static AdStatus NETWORK_ERROR = new AdStatus("2001",
            "网络相关错误", "", "");

    /**
     * 用户朗读时未识别到声音
     */
    public static AdStatus SPEECH_NOT_RECOGNIZED = new AdStatus("7001",
            "用户朗读时未识别到声音", "", "");

    /**
     * 用户朗读成功，但口令不正确
     */
    public static AdStatus SPEECH_PASSWORD_WRONG = new AdStatus("9001",
            "用户朗读成功，但口令不正确", "", "");

    /**
     * 数据异常
     */
    public static AdStatus DATA_ERROR = new AdStatus("50001",
            "数据异常", "", "");

    /**
     * 展示次数和加载次数不匹配
     */
    public static AdStatus DISPLAY_COUNT_MISMATCH = new AdStatus("20001",
            "展示次数和加载次数不匹配", "", "");

    private String code;

    private String message;

    public AdStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only 2001, 7001, 9001, 20001 and 50001 return shared constants; any other code, including
     * the 1000x ones, gets a fresh instance with an empty message, so fromCode("10003") is not
     * AD_NOT_LOADED. A null code throws NullPointerException from the string switch.
     */
    public static AdStatus fromCode(String code) {
        AdStatus status ;
        switch (code) {
            case "2001":
                status = NETWORK_ERROR;
                break;
            case "7001":
                status = SPEECH_NOT_RECOGNIZED;
                break;
            case "9001":
                status = SPEECH_PASSWORD_WRONG;
                break;
            case "20001":
                status = DISPLAY_COUNT_MISMATCH;
                break;
            case "50001":
                status = DATA_ERROR;
                break;
            default:
                status = new AdStatus(code, "");
                break;
        }
        return status;
    }

    public AdStatus(String code, String message, String platformCode, String platformMsg) {
        this.code = code;
        this.message = message;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String describe() {
        // For NETWORK_ERROR this gives code:[ 2001 ]desc:[ 网络相关错误 ]platformCode:[  ]platformMSG:[
        // ]; null fields print as null.
        return "code:[ "+code+" ]desc:[ "+message+" ]platformCode:[ "+platformCode+" ]platformMSG:[ "+platformMsg+" ]";
    }

    public String getPlatformCode() {
        return platformCode;
    }

    /**
     * The predefined statuses are shared static instances, so a setter called on one changes it
     * for every later user.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setPlatformMsg(String platformMSG) {
        this.platformMsg = platformMSG;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }
}
