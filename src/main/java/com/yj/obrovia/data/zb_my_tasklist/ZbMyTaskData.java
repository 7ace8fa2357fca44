package com.yj.obrovia.data.zb_my_tasklist;

/** One of the user's own tasks: its record id, the task, its kind ("1" task, "2" ASO) and state. */
public class ZbMyTaskData {
    public String id = "";
    public String task_id = "";
    public String task_kind = "";
    public String title = "";
    public String head_img = "";
    public String price = "";
    public int is_coin;
    public int status;
    public String status_text = "";
    public long count_down;
}
