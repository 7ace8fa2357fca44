package com.yj.obrovia.data.zb_vip;

/** The user's VIP trial: type 0 not claimed, 1 running, 2 ended; expire_time is the seconds left. */
public class Zb_TryVipData {
    public int type;
    public int expire_time;
}
