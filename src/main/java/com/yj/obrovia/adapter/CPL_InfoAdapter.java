package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.cpl_taskdetails.RaldaVioDetailsData;

import java.util.List;

/** The user's game account info of a game task. */
public class CPL_InfoAdapter extends ObroviaListAdapter<RaldaVioDetailsData.UserInfoDTO> {
    public CPL_InfoAdapter(Context context, List<RaldaVioDetailsData.UserInfoDTO> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, RaldaVioDetailsData.UserInfoDTO d, int position) {
        row.title.setText(d.name);
        row.trailing.setText(d.value);
    }
}
