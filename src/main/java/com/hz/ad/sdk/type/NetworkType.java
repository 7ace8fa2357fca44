package com.hz.ad.sdk.type;

/**
 * The ad network that filled an ad; getName() is the key the stats report as adProviderKey.
 */
public enum NetworkType {
    UNKNOWN("unknown", -1),
    TOPON("topon", 0),
    PANGLE("pangle", 2),
    GDT("gdt", 1),
    BAIDU("baidu", 3),
    KS("ks", 4),
    SIGMOB("sigmob", 5),
    MINTEGRAL("mintegral", 6);

    private final String name;
    private final int id;

    NetworkType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /** The network's number in the risk and block checks: GDT 1, Pangle 2, Baidu 3, Kuaishou 4. */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
