package com.yj.obrovia.data.zb_reject_details;

import java.util.ArrayList;
import java.util.List;

/** A rejected or reviewed task of the user: the publisher (employ_*), the user, the task, its review record, what the user handed in and the state. */
public class Zb_RejectDetailsData {
    public String employ_id = "";
    public String employ_name = "";
    public String employ_head_img = "";
    public String user_head_img = "";
    public String user_name = "";
    public String last_commit_time = "";
    public String task_id = "";
    public String user_task_id = "";
    public String task_title = "";
    public String user_amount = "";
    public int is_coin;
    public String task_type_name = "";
    public String task_app_name = "";
    public int status;
    public int commit_count;
    public boolean doing;
    public List<ZbHistoryDTO> history = new ArrayList<>();
    public List<ZbUserCommitContentDTO> user_commit_content = new ArrayList<>();
}
