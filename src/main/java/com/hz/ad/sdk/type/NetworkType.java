package com.hz.ad.sdk.type;

/**
 * The ad network that filled an ad; getName() is the key the stats report as adProviderKey.
 */
public enum NetworkType {
    UNKNOWN("unknown"),
    TOPON("topon"),
    PANGLE("pangle"),
    GDT("gdt"),
    BAIDU("baidu"),
    KS("ks"),
    SIGMOB("sigmob"),
    MINTEGRAL("mintegral");

    private final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
