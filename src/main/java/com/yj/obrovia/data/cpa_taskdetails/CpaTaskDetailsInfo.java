package com.yj.obrovia.data.cpa_taskdetails;

import com.yj.obrovia.data.aso_taskdetails.AsoTaskDetailsData;

/** The loaded details of an app (CPA) task. */
public class CpaTaskDetailsInfo {
    private final AsoTaskDetailsData data;

    public CpaTaskDetailsInfo(AsoTaskDetailsData data) {
        this.data = data;
    }

    public AsoTaskDetailsData getCpaTaskDetailsData() {
        return data;
    }
}
