/*
 * Base state: an active flag, false by default, and an empty label.
 */
package com.alipay.sdk.openid.model;

/**
 * OpenId 基础信息类
 */
public class OpenIdInfo {

    public boolean active = false;

    public String label = "";
}
