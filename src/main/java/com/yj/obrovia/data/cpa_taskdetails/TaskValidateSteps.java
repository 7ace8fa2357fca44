package com.yj.obrovia.data.cpa_taskdetails;

/** A proof the user hands in for a task: a screenshot or a text to fill in (type), with its explanation. */
public class TaskValidateSteps {
    public String id = "";
    public int type;
    public String desc = "";
    public String content = "";
    public String value = "";
}
