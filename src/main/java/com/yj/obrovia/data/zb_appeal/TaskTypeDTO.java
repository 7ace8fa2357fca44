package com.yj.obrovia.data.zb_appeal;

/** The type of the task an appeal is about. */
public class TaskTypeDTO {
    public int id;
    public String name = "";
}
