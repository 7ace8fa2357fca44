package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.ZbTaskInfoData;

import java.util.List;

/** The top tasks of the task home. */
public class ZB_TopTaskAdapter extends ObroviaListAdapter<ZbTaskInfoData> {
    public ZB_TopTaskAdapter(Context context, List<ZbTaskInfoData> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, ZbTaskInfoData d, int position) {
        row.image(d.head_img);
        row.title.setText(d.title);
        row.trailing.setText("+" + d.price + unit(d.is_coin));
    }

    @Override
    protected void onRowClick(android.view.View view, ZbTaskInfoData item, int position) {
        com.yj.obrovia.SDKManager.get().startZBaonTaskDetailsWithUI(item.id, app.obrovia.core.OrderType.ORDER.code());
    }
}
