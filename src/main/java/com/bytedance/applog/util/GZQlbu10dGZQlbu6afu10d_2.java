package com.bytedance.applog.util;

/**
 * 经纬度坐标系
 */
public class GZQlbu10dGZQlbu6afu10d_2 {

    /**
     * GPS坐标
     */
    public static final String QkW1eKĀQkW1eKՍĀ = "WGS84";

    /**
     * Chinese national coordinate system, offset from WGS84.
     */
    public static final String fT3KRSāfT3KRSɗā = "GCJ02";

    /**
     * 百度地图
     */
    public static final String GBDO2RĂGBDO2RʜĂ = "BD09";

    public static final String gVZhzăgVZhzໍă = "BDCS";

}
