package com.yj.obrovia.data.zb_vip;

import java.util.ArrayList;
import java.util.List;

/** The publishers' VIP page: profile, membership, privileges and plans. */
public class Zb_SendVipData {
    public String id = "";
    public String name = "";
    public String head_img = "";
    public boolean can_buy;
    public String is_vip = "";
    public Zb_HasVipInfoData has_vip_info = new Zb_HasVipInfoData();
    public List<Zb_SendPowerData> power = new ArrayList<>();
    public List<Zb_SendVipRuleData> vips = new ArrayList<>();
}
