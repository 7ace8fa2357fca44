package com.yj.obrovia.data.zb_reject_details;

/** One item the user handed in for a task: id 1 a picture, 2 a text. */
public class ZbUserCommitContentDTO {
    public int id;
    public String content = "";
}
