package com.yj.obrovia.adapter;

import android.content.Context;
import android.view.View;

import com.yj.obrovia.R;
import com.yj.obrovia.data.zb_my_tasklist.ZbMyTaskData;

import java.util.List;

/** The user's own tasks in one state; a running task has a give-up button (id btnGiveUp). */
public class ZB_MyTaskListAdapter1 extends ObroviaListAdapter<ZbMyTaskData> {
    public interface OnItemClickListener2 {
        <T> void onItemClick(View view, T item, int position);
    }

    private OnItemClickListener2 listener;

    public ZB_MyTaskListAdapter1(Context context, List<ZbMyTaskData> datas) {
        super(context, datas);
    }

    public OnItemClickListener2 getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(Row row, ZbMyTaskData d, int position) {
        row.image(d.head_img);
        row.title.setText(d.title);
        row.sub(d.status_text);
        row.trailing.setText("+" + d.price + unit(d.is_coin));
        if (d.status == 1) row.button("放弃", R.id.btnGiveUp);
    }

    @Override
    protected void onRowClick(View view, ZbMyTaskData item, int position) {
        if (listener != null) listener.onItemClick(view, item, position);
    }
}
