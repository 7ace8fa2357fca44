/*
 * Extends the base active flag and label with response fields and derives from them a status code,
 * a version defaulting to "0", and an enabled check.
 */
package com.alipay.sdk.openid.model;

/**
 * OpenId 请求结果模型类
 */
public class OpenIdResult extends OpenIdInfo {

    // 请求状态：启用
    public static final int STATUS_ENABLED = 1;
    // 请求状态：禁用
    public static final int STATUS_DISABLED = 2;
    // 请求状态：错误
    public static final int STATUS_ERROR = 3;

    // AppKey 错误码
    public static final String APP_KEY_ERROR = "APPKEY_ERROR";
    // 成功码
    public static final String CODE_SUCCESS = "SUCCESS";

    public String token = "";

    public String timestamp;
    public String appKey;
    public String version;
    public String sign;

    // 启用标志位
    public String enabledFlag;

    public String data;

    public String message;

    public String extra;

    /**
     * 获取请求状态
     * @return 状态码
     */
    public int getStatus() {
        // Active results are DISABLED if util.AdTarget.check(appKey) is true and ENABLED
        // otherwise. An inactive result with label "APPKEY_ERROR" is ERROR, and every other
        // inactive result is DISABLED.
        if (active) {
            if (com.alipay.sdk.openid.util.AdTarget.check(appKey)) {
                return OpenIdResult.STATUS_DISABLED;
            }
            return OpenIdResult.STATUS_ENABLED;
        }
        // Calling equals on the constant also handles a null label, which falls through to
        // DISABLED.
        if (APP_KEY_ERROR.equals(label)) {
            return OpenIdResult.STATUS_ERROR;
        }
        return OpenIdResult.STATUS_DISABLED;
    }

    /**
     * 获取版本号
     * @return 版本号，为空时返回 "0"
     */
    public String getVersion() {
        if (version == null) {
            return "0";
        }
        return version;
    }

    /**
     * 判断是否启用（根据 enabledFlag 标志位）
     * @return true-已启用，false-未启用
     */
    public boolean isEnabled() {
        // Only the exact string "1" counts as enabled; a null flag gives false.
        return "1".equals(enabledFlag);
    }
}
