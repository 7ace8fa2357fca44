package com.hz.wzsdk.core.ad;

/**
 * 广告网络: the ad network that served an ad (WzAdInfo.getNetworkType). getName is the network's
 * key in reports and flow policies, as the mediation names it.
 */
public enum NetworkType {
    UNKNOWN("unknown"), PANGLE("pangle"), GDT("gdt"), KS("ks"), BAIDU("baidu"), SIGMOB("sigmob"),
    MINTEGRAL("mintegral"), TOPON("topon");

    private final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
