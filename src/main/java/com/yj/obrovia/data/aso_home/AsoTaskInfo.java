package com.yj.obrovia.data.aso_home;

import java.util.ArrayList;
import java.util.List;

/** A page of ASO tasks. */
public class AsoTaskInfo {
    public List<AsoTaskInfoData> zbTaskInfoData = new ArrayList<>();
    public int currentPage;
    public int totalPage;
}
