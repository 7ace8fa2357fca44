package com.yj.obrovia.data.zb_vip;

/** A VIP plan for task publishers; select marks the chosen one. */
public class Zb_SendVipRuleData {
    public String id = "";
    public String name = "";
    public String real_price = "";
    public String price = "";
    public String explain = "";
    public boolean select;
}
