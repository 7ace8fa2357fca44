package com.hz.wzsdk.core.ad;

/**
 * 广告网络: the ad network that served an ad (WzAdInfo.getNetworkType).
 */
public enum NetworkType {
    UNKNOWN, PANGLE, GDT, KS, BAIDU, SIGMOB, MINTEGRAL, TOPON
}
