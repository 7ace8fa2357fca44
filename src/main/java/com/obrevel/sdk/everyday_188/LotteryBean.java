package com.obrevel.sdk.everyday_188;

import java.io.Serializable;

/**
 * One of the eight prizes of the daily lottery grid.
 */
public class LotteryBean implements Serializable {
    public String id;
    public String amount;
}
