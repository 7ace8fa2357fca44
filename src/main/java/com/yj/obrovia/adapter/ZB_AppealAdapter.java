package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.zb_appeal.Zb_AppealData;

import java.util.List;

/** The user's appeals: task, type, state and time. */
public class ZB_AppealAdapter extends ObroviaListAdapter<Zb_AppealData> {
    public ZB_AppealAdapter(Context context, List<Zb_AppealData> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, Zb_AppealData d, int position) {
        row.title.setText(d.task_title);
        row.sub(d.task_task_type.name + " " + d.created_at);
        row.trailing.setText(d.status_text);
    }
}
