package com.yj.obrovia.data.zb_reject_details;

/** One step of a task's review record: what happened and when. */
public class ZbHistoryDTO {
    public String title = "";
    public String content = "";
    public String created_at = "";
}
