package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.zb_my_message.Zb_SystemMessageDetailData;

import java.util.List;

/** System messages: title, text and time. */
public class ZB_SystemMessageAdapter extends ObroviaListAdapter<Zb_SystemMessageDetailData> {
    public ZB_SystemMessageAdapter(Context context, List<Zb_SystemMessageDetailData> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, Zb_SystemMessageDetailData d, int position) {
        row.title.setText(d.title);
        row.sub(d.content);
        row.trailing.setText(d.created_at);
    }
}
