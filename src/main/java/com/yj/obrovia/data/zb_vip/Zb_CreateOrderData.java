package com.yj.obrovia.data.zb_vip;

/** A created VIP order; payType and token are set before it is handed to the host for payment. */
public class Zb_CreateOrderData {
    public String order_no = "";
    public String amount = "";
    public String expire_time = "";
    public int payType;
    public String token = "";
}
