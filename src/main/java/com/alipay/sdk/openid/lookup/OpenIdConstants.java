/*
 * Holds fixed compile-time settings: debug off, version name, protocol version, a provider package
 * name, an empty token constant and the build type.
 */
package com.alipay.sdk.openid.lookup;

/**
 * OpenId 常量定义
 */
public final class OpenIdConstants {

    // 是否调试模式
    public static final boolean DEBUG = false;

    // 版本名
    public static final String VERSION_NAME = "1.0";

    // 版本号
    public static final int PROTOCOL_VERSION = 1;

    // 包名
    public static final String PROVIDER_PACKAGE = "com.alibaba.openid";

    public static final String EMPTY_TOKEN = "";

    // 构建类型
    public static final String BUILD_TYPE = "release";
}
