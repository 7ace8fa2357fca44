package com.yj.obrovia.data.zb_task;

/** A user one follows or a fan. */
public class Zb_AttentionData {
    public String id = "";
    public String name = "";
    public String head_img = "";
}
