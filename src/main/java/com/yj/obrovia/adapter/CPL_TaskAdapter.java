package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.cpl_taskdetails.RaldaVioDetailsData;

import java.util.List;

/** The rewards of a game task stage (what to reach, or the ranking place, and what it pays); reached ones are marked. */
public class CPL_TaskAdapter extends ObroviaListAdapter<RaldaVioDetailsData.RewardDTO> {
    public CPL_TaskAdapter(Context context, List<RaldaVioDetailsData.RewardDTO> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, RaldaVioDetailsData.RewardDTO d, int position) {
        row.title.setText(d.title);
        row.trailing.setText(d.reward);
        if (d.status == 1) row.sub("已完成");
    }
}
