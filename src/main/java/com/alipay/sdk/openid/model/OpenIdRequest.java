/*
 * Plain holder for request fields, all strings, plus a parameter map, with no behaviour or checks.
 */
package com.alipay.sdk.openid.model;

import java.util.Map;

/**
 * OpenId 请求模型类
 */
public class OpenIdRequest {

    public String token;

    public String nonce;

    public String sign;

    public String timestamp;

    public String flag;

    public String appId;

    public String channel;

    public String extra;

    public String bizType;

    // 请求参数
    public Map<String, String> params;
}
