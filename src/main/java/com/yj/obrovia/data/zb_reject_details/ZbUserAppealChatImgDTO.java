package com.yj.obrovia.data.zb_reject_details;

/** One picture of an appeal chat message, with its side and the writer's head image. */
public class ZbUserAppealChatImgDTO {
    public String content = "";
    public boolean isLeft;
    public String head_url = "";
}
