package com.yj.obrovia.data;

import java.util.ArrayList;
import java.util.List;

/** A page of the tasks on offer. */
public class ZbTaskInfo {
    public List<ZbTaskInfoData> zbTaskInfoData = new ArrayList<>();
    public int currentPage;
    public int totalPage;
}
