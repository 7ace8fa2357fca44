package com.yj.obrovia.data.zb_vip;

/** The user's membership: its name and when it ends ("yyyy-MM-dd HH:mm:ss"). */
public class Zb_HasVipInfoData {
    public String name = "";
    public String expire_time = "";
}
