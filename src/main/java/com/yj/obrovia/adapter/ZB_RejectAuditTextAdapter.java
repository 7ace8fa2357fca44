package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.zb_reject_details.ZbUserCommitContentDTO;

import java.util.List;

/** The texts the user handed in for a task. */
public class ZB_RejectAuditTextAdapter extends ObroviaListAdapter<ZbUserCommitContentDTO> {
    public ZB_RejectAuditTextAdapter(Context context, List<ZbUserCommitContentDTO> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, ZbUserCommitContentDTO d, int position) {
        row.title.setText(d.content);
    }
}
