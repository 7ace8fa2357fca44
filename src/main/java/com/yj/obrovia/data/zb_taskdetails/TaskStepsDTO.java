package com.yj.obrovia.data.zb_taskdetails;

import java.io.Serializable;

/**
 * One step of a task: its kind (id: 1 pictures and text, 2 QR code, 3 link, 4 text to copy, 5 invite), what to
 * do (desc) and its content (for pictures a JSON array of addresses, else the code, link or text).
 */
public class TaskStepsDTO implements Serializable {
    public int id;
    public String desc = "";
    public String content = "";
}
