package com.yj.obrovia.data.zb_vip;

/** The VIP page of the user: profile, membership, the plan on sale and the trial. */
public class Zb_VipData {
    public String id = "";
    public String name = "";
    public String head_img = "";
    public boolean can_buy;
    public String is_vip = "";
    public Zb_HasVipInfoData has_vip_info = new Zb_HasVipInfoData();
    public Zb_VipRuleData vip_rule = new Zb_VipRuleData();
    public Zb_TryVipData try_vip = new Zb_TryVipData();
}
