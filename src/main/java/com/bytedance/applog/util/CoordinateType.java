package com.bytedance.applog.util;

/**
 * 经纬度坐标系
 */
public class CoordinateType {

    /**
     * GPS坐标
     */
    public static final String WGS84 = "WGS84";

    /**
     * Chinese national coordinate system, offset from WGS84.
     */
    public static final String GCJ02 = "GCJ02";

    /**
     * 百度地图
     */
    public static final String BD09 = "BD09";

    public static final String BDCS = "BDCS";

}
