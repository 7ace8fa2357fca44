package com.yj.obrovia.data.zb_my_message;

/** A picture of a chat message (its id is the message's). */
public class Zb_MessageImgData {
    public String id = "";
    public String img = "";
}
