package com.yj.obrovia.data;

import com.yj.obrovia.core.utils.JSONObjectInUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of tasks read from the "data" object of the task list answer ("data" rows, currentPage, totalPage). */
public class ZbTaskInfoImpl {
    public List<ZbTaskInfoData> zbTaskInfoData = new ArrayList<>();
    public int currentPage;
    public int totalPage;

    public ZbTaskInfoImpl() {
    }

    public ZbTaskInfoImpl(JSONObject data) {
        if (data == null) return;
        currentPage = data.optInt("currentPage");
        totalPage = data.optInt("totalPage");
        zbTaskInfoData = JSONObjectInUtils.getArrayList(data.optJSONArray("data"), ZbTaskInfoData.class);
    }
}
