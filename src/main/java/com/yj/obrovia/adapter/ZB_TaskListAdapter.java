package com.yj.obrovia.adapter;

import android.content.Context;
import android.view.View;

import com.yj.obrovia.data.ZbTaskInfoData;

import java.util.List;

/** Tasks found by a search. */
public class ZB_TaskListAdapter extends ObroviaListAdapter<ZbTaskInfoData> {
    public interface OnItemClickListener2 {
        <T> void OnItemClick(T context, int position);
    }

    private OnItemClickListener2 listenr;

    public ZB_TaskListAdapter(Context context, List<ZbTaskInfoData> datas) {
        super(context, datas);
    }

    public void setListenr(OnItemClickListener2 listenr) {
        this.listenr = listenr;
    }

    @Override
    protected void bind(Row row, ZbTaskInfoData d, int position) {
        row.image(d.head_img);
        row.title.setText(d.title);
        row.sub(d.task_type_name);
        row.trailing.setText("+" + d.price + unit(d.is_coin));
    }

    @Override
    protected void onRowClick(View view, ZbTaskInfoData item, int position) {
        if (listenr != null) listenr.OnItemClick(item, position);
    }
}
