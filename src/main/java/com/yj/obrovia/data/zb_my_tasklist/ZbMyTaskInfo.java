package com.yj.obrovia.data.zb_my_tasklist;

import java.util.ArrayList;
import java.util.List;

/** A page of the user's own tasks. */
public class ZbMyTaskInfo {
    public List<ZbMyTaskData> zbMyTaskData = new ArrayList<>();
    public int currentPage;
    public int totalPage;
}
