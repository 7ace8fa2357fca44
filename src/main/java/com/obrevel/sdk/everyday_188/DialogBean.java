package com.obrevel.sdk.everyday_188;

import java.io.Serializable;

/**
 * A red packet the daily screen offers. type: 2 time-limited, 3 red packet rain, 4 lucky packet.
 */
public class DialogBean implements Serializable {
    public String id;
    public String type;
    public String reward;

    public boolean isTimeLimitedRedPackage() {
        return "2".equals(type);
    }

    public boolean isRedPackageRainType() {
        return "3".equals(type);
    }

    public boolean isFortuneType() {
        return "4".equals(type);
    }
}
