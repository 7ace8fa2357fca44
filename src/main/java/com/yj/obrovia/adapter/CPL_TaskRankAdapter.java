package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.cpl_taskdetails.RaldaVioDetailsData;

import java.util.List;

/** The ranking rewards of a game task stage: the place and what it pays. */
public class CPL_TaskRankAdapter extends ObroviaListAdapter<RaldaVioDetailsData.RewardDTO> {
    public CPL_TaskRankAdapter(Context context, List<RaldaVioDetailsData.RewardDTO> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, RaldaVioDetailsData.RewardDTO d, int position) {
        row.title.setText(d.title);
        row.trailing.setText(d.reward);
        if (d.status == 1) row.sub("已完成");
    }
}
