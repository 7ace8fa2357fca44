package com.yj.obrovia.data;

/** One task on offer: publisher image, title, price, kind and how many places are left. */
public class ZbTaskInfoData {
    public String id = "";
    public String title = "";
    public String head_img = "";
    public String price = "";
    public int is_coin;
    public String task_kind = "";
    public String task_type_name = "";
    public String app_name = "";
    public int surplus_num;
    public String tags = "";
}
