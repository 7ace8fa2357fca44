package com.yj.obrovia.data.zb_vip;

/** A VIP plan: name, prices, the explanation, its tag and the profit improvement it gives. */
public class Zb_VipRuleData {
    public String id = "";
    public String name = "";
    public String price = "";
    public String real_price = "";
    public String explain = "";
    public String tag = "";
    public String profit_improve = "";
}
