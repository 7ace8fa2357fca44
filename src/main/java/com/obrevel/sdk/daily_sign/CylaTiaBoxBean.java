package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

/**
 * One of the day's reward boxes (copper, silver, gold, diamond). state: 0 locked, 1 can be
 * opened, 2 opened (reward gained).
 */
@Keep
public class CylaTiaBoxBean {
    public String box_name;
    public String img_url;
    public String reward;
    public int require_amount;
    public int complete_amount;
    public int state;

    public boolean isCanOpenState() {
        return state == 1;
    }

    public boolean isGainedState() {
        return state == 2;
    }
}
