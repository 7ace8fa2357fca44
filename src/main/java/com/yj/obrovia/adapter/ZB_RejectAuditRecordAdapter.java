package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.zb_reject_details.ZbHistoryDTO;

import java.util.List;

/** The review record of a task. */
public class ZB_RejectAuditRecordAdapter extends ObroviaListAdapter<ZbHistoryDTO> {
    public ZB_RejectAuditRecordAdapter(Context context, List<ZbHistoryDTO> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, ZbHistoryDTO d, int position) {
        row.title.setText(d.title);
        row.sub(d.content);
        row.trailing.setText(d.created_at);
    }
}
