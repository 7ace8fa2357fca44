package com.yj.obrovia.data.aso_taskdetails;

import com.yj.obrovia.data.cpa_taskdetails.TaskValidateSteps;
import com.yj.obrovia.data.zb_taskdetails.TaskStepsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of an app (CPA/ASO) task: the task, the user's record (userTaskId) and state (step_status "1"
 * open, "2" taken with countDown seconds left, "3"/"4" none open, "5" in review), an earlier task still running
 * (doing_id, doing_count_down), the app (package_name, download_link; download_type "3": no download) and
 * the daily steps.
 */
public class AsoTaskDetailsData {
    public String title = "";
    public String head_img = "";
    public String userTaskId = "";
    public String step_status = "";
    public String doing_id = "0";
    public long doing_count_down;
    public long countDown;
    public String download_type = "";
    public String package_name = "";
    public String download_link = "";
    public List<TaskStepsDTO> steps = new ArrayList<>();
    public TaskInfoDTO task_info = new TaskInfoDTO();

    /** The task itself: price, type (1 free of review, 2 answers, 3 screenshots), number, steps and proofs. */
    public static class TaskInfoDTO {
        public String price = "";
        public int is_coin;
        public int task_type;
        public String task_no = "";
        public String task_introduce = "";
        public List<TaskStepsDTO> task_steps = new ArrayList<>();
        public List<TaskValidateSteps> validate_steps = new ArrayList<>();
        public List<TaskValidateSteps> collect_info = new ArrayList<>();
    }
}
