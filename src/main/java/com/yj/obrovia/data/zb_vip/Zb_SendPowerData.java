package com.yj.obrovia.data.zb_vip;

/** One privilege row of the VIP comparison: its name, without and with membership. */
public class Zb_SendPowerData {
    public String name = "";
    public String no_vip = "";
    public String vip = "";
}
