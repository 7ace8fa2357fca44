package com.hz.ad.sdk.type;

/**
 * The ad kinds of the hz ad layer; indexOf() is the number that AdInfo, the stats and the server
 * requests carry for a kind (13 stands for the voice ad, which has no entry here).
 */
public enum HZAdType {
    SPLASH(1),
    BANNER(2),
    FEED(3),
    INTERSTITIAL(4),
    REWARD_VIDEO(5),
    FULL_VIDEO(6);

    private final int index;

    HZAdType(int index) {
        this.index = index;
    }

    public int indexOf() {
        return index;
    }
}
