package com.velnevia.sdk.util;

import com.velnevia.sdk.BuildConfig;

public class UrlConfig {
    /** The setting (system property) that points the page at this machine's replacement page. */
    public static final String BASE_URL_PROPERTY = "velnevia.base.url";

    // 默认使用BuildConfig中的URL，但允许运行时动态更改
    private static String baseUrl = System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL);
    
    /**
     * 设置基础URL
     * @param url 新的基础URL
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
    
    /**
     * 获取基础URL
     * @return 当前的基础URL
     */
    public static String getBaseUrl() {
        return baseUrl;
    }
    
    /**
     * 获取备用URL
     * @return 空字符串
     */
    public static String getFallbackUrl() {
        return "";
    }
}
