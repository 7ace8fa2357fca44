package com.yj.obrovia.data.zb_task;

/** Whether the user still runs an earlier ASO task (has), its id and the seconds left. */
public class Zb_NewTaskData {
    public boolean has;
    public String task_id = "";
    public long count_down;
}
