package com.yj.obrovia.data.zb_appeal;

/** One appeal of the user: the task, its state and the task's type. */
public class Zb_AppealData {
    public String id = "";
    public String user_task_id = "";
    public String task_title = "";
    public int status;
    public String status_text = "";
    public String created_at = "";
    public TaskTypeDTO task_task_type = new TaskTypeDTO();
}
