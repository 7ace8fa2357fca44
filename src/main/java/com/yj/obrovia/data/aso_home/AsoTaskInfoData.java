package com.yj.obrovia.data.aso_home;

/** One ASO task on offer: the app to search for, key word, price and places left. */
public class AsoTaskInfoData {
    public String id = "";
    public String title = "";
    public String icon = "";
    public String keyword = "";
    public String price = "";
    public int is_coin;
    public int surplus_num;
}
