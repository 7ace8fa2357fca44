package com.hz.wzsdk.ui.entity.assets;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class ExchangeConfigBean {
    private float excRate;
    private int minExcGold;

    public float getExcRate() {
        return excRate;
    }

    public int getMinExcGold() {
        return minExcGold;
    }

}
