package com.yj.obrovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.yj.obrovia.data.zb_vip.Zb_SendVipRuleData;

import java.util.List;

/** The VIP plans; a tap selects one (only one is selected). */
public class ZB_VipStyleAdapter extends ObroviaListAdapter<Zb_SendVipRuleData> {
    public interface OnItemClickListener {
        <T> void onItemClick(T t, int position);
    }

    private OnItemClickListener listenr;

    public ZB_VipStyleAdapter(Context context, List<Zb_SendVipRuleData> datas) {
        super(context, datas);
    }

    public void setListenr(OnItemClickListener listenr) {
        this.listenr = listenr;
    }

    @Override
    protected void bind(Row row, Zb_SendVipRuleData d, int position) {
        row.title.setText(d.name);
        row.sub(d.explain);
        row.trailing.setText(d.real_price);
        row.itemView.setBackgroundColor(d.select ? Color.parseColor("#FFFFE7C2") : Color.TRANSPARENT);
    }

    @Override
    protected void onRowClick(View view, Zb_SendVipRuleData item, int position) {
        for (Zb_SendVipRuleData d : datas) d.select = d == item;
        notifyDataSetChanged();
        if (listenr != null) listenr.onItemClick(item, position);
    }
}
