package com.yj.obrovia.data.zb_taskdetails;

/** The writer of a chat message. */
public class UserDTO {
    public String id = "";
    public String name = "";
    public String head_img = "";
}
